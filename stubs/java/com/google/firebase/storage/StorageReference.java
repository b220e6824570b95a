// Stand-in of Firebase Storage's StorageReference: a path inside the folder named by the system
// property firebase.storage.dir (default stubs/firebase/storage/). Only the members the app calls.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public Task<StorageMetadata> getMetadata() {
        File file = file();
        if (!file.isFile()) {
            // Firebase fails with a StorageException (object not found) here; this stub gives
            // FileNotFoundException.
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(new StorageMetadata(file.getName()));
    }

    /** Copies the object into destinationFile on a background thread, reporting progress. */
    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(file(), destinationFile);
    }

    private File file() {
        return new File(System.getProperty("firebase.storage.dir", "stubs/firebase/storage/"), path);
    }
}
