// Stand-in of Firebase Storage's FileDownloadTask: a real file copy on a background thread; progress,
// success and failure are delivered on the main looper (a play-services Task underneath).
// Only the members the app calls.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike Firebase's, this is not itself a Task and has no pause or cancel; the copy starts in the
 * constructor.
 */
public class FileDownloadTask {

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    private final TaskCompletionSource<TaskSnapshot> result = new TaskCompletionSource<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    FileDownloadTask(File source, File destination) {
        Thread worker = new Thread(() -> copy(source, destination), "firebase-storage-download");
        worker.setDaemon(true);
        worker.start();
    }

    private void copy(File source, File destination) {
        long total = source.length();
        long done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                TaskSnapshot snapshot = new TaskSnapshot(done, total);
                main.post(() -> {
                    for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
                });
            }
            TaskSnapshot last = new TaskSnapshot(done, total);
            main.post(() -> result.setResult(last));
        } catch (Exception e) {
            main.post(() -> result.setException(e));
        }
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        result.getTask().addOnSuccessListener(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        result.getTask().addOnFailureListener(listener);
        return this;
    }
}
