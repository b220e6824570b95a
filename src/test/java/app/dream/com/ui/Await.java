package app.dream.com.ui;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowLooper;

/** Waits (bounded) for background work that posts to the main looper, and for database rows. */
final class Await {

    /**
     * A single thread, so reads and writes submitted here run in submission order.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    private Await() {
    }

    /** The first value of data that done accepts; OkHttp answers arrive on the main looper. */
    static <T> T value(LiveData<T> data, Predicate<T> done) throws InterruptedException {
        Object[] last = new Object[1];
        data.observeForever(v -> last[0] = v);
        // 200 tries of 50 ms bound the wait at about 10 s.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            @SuppressWarnings("unchecked") T v = (T) last[0];
            // Null means nothing delivered yet, so keep waiting.
            if (v != null && done.test(v)) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("no value in time, last: " + last[0]);
    }

    /** Room refuses the main thread: reads run on another thread until done accepts them. */
    static <T> T db(Callable<T> read, Predicate<T> done) throws Exception {
        T v = null;
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            // get() rethrows a failed read as ExecutionException, which ends the wait.
            v = IO.submit(read).get();
            if (done.test(v)) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("database not in the expected state in time: " + v);
    }

    static void run(Runnable write) throws Exception {
        // Blocks until the write has finished. A failure is rethrown here.
        IO.submit(write).get();
    }
}
