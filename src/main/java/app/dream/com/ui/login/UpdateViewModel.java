/*
 * Checks for and downloads app updates through Firebase. The constructor fetches remote config,
 * compares its versionCode with this build's version and posts updateAvailable or upToDate. When
 * the screen calls downloadUpdate, it posts downloading, looks up the update APK's metadata in
 * Firebase Storage, creates a local file named after it and downloads into it, posting progress,
 * then downloaded with the file or failed. Each state is a fresh UpdateState posted with
 * postValue, so observers see one flag per post.
 */
package app.dream.com.ui.login;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import files.FileUtils;

import java.io.File;

public class UpdateViewModel extends ViewModel {

    private FirebaseRemoteConfig remoteConfig;
    private StorageReference apkReference;

    /**
     * Observed by the login screen; postValue lets the Firebase callbacks publish states from any
     * thread.
     */
    MutableLiveData<UpdateState> updateState = new MutableLiveData<>();

    public UpdateViewModel() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // fetch(3600) may serve values cached within the last 3600 seconds instead of contacting
        // the server; only a successful fetch goes on to the version check, so a failed one posts
        // nothing.
        remoteConfig.fetch(3600).addOnCompleteListener(this::onConfigFetched);
    }

    private void onConfigFetched(Task<Void> task) {
        if(task.isSuccessful()) {
            // Activation makes the fetched values the ones getLong returns.
            remoteConfig.activate();
            checkVersion();
        }
    }

    private void checkVersion() {
        // version code of this build
        int version = 3;
        // A missing key reads as 0 and so reports up to date; a remote value of 4 against version
        // 3 reports an update.
        long code = remoteConfig.getLong("versionCode");
        Log.e("VersionOnFirebase" , String.valueOf(code));
        UpdateState st;
        if(code > version) {
            st = new UpdateState();
            st.updateAvailable = true;
        } else {
            st = new UpdateState();
            st.upToDate = true;
        }
        updateState.postValue(st);
    }

    void downloadUpdate() {
        UpdateState st = new UpdateState();
        // Downloading is posted first so the screen shows progress text before the metadata lookup
        // returns.
        st.downloading = true;
        updateState.postValue(st);
        startDownload();
    }

    private void startDownload() {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageReference = storage.getReference();
        StorageReference apkRef = storageReference.child("ott-app-update.apk");
        // Kept so onMetadataReady downloads from the same reference whose metadata it received.
        apkReference = apkRef;

        // Both listeners run on failure: onMetadataReady posts the failed state and logError only
        // logs the message.
        apkRef.getMetadata()
                .addOnCompleteListener(this::onMetadataReady)
                .addOnFailureListener(UpdateViewModel::logError);
    }

    private void onMetadataReady(Task<StorageMetadata> task) {
        Log.e("viewModel2" , "Ok");
        // a failed lookup (no network, no such file) ends the download as failed
        StorageMetadata metadata = task.isSuccessful() ? task.getResult() : null;
        if(metadata != null) {
            File destination = FileUtils.createFile(metadata.getName());
            if(destination != null) {
                apkReference.getFile(destination)
                        .addOnProgressListener(this::onDownloadProgress)
                        .addOnSuccessListener(s -> onDownloadSuccess(destination, s))
                        .addOnFailureListener(e -> onDownloadFailure(destination, e));
            } else {
                // A null destination means the local file could not be created; it is reported as
                // failed with neither file nor exception.
                onDownloadFailure(null, null);
            }
        } else {
            onDownloadFailure(null, task.getException());
        }
    }

    private static void logError(Exception e) {
        Log.e("viewModel2" ,  e.getMessage());
    }

    private void onDownloadProgress(FileDownloadTask.TaskSnapshot snapshot) {
        double transferred = snapshot.getBytesTransferred();
        double totalBytes = snapshot.getTotalByteCount();
        // Whole percent, truncated: 2.5 MB of 10 MB gives 25, and anything under 1% gives 0, which
        // posts nothing.
        int percent = (int) ((transferred / totalBytes) * 100);
        if(percent > 0) {
            UpdateState st = new UpdateState();
            st.downloading = true;
            st.progress = percent;
            updateState.postValue(st);
        }
    }

    private void onDownloadSuccess(File file,FileDownloadTask.TaskSnapshot snapshot) {
        Log.i("Update Progress: " , "success");
        Log.i("Update Progress: " , file.getAbsolutePath());
        UpdateState st = new UpdateState();
        st.downloaded = true;
        // The file travels in the state so the screen can hand it to the installer.
        st.file = file;
        updateState.postValue(st);
    }

    private void onDownloadFailure(File file, Exception e) {
        Log.i("Update Progress: " , "error");
        UpdateState st = new UpdateState();
        st.failed = true;
        // The file is null when the lookup or file creation failed, and set when the transfer
        // itself failed.
        st.file = file;
        updateState.postValue(st);
    }
}
