package files;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Files the app writes to shared storage.
 */
public class FileUtils {

    /**
     * An empty file of this name in the Downloads folder (replacing an older one), or null when it
     * can't be created.
     */
    public static File createFile(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir, name);
        try {
            dir.mkdirs();
            // createNewFile returns false for an existing file, so an older one is deleted first;
            // one that can't be deleted yields null.
            file.delete();
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
