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
    private StorageReference downloadTask;

    MutableLiveData<UpdateState> updateState = new MutableLiveData<>();

    public UpdateViewModel() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.fetch(3600).addOnCompleteListener(this::onConfigFetched);
    }

    private void onConfigFetched(Task<Void> task) {
        if(task.isSuccessful()) {
            remoteConfig.activate();
            checkVersion();
        }
    }

    private void checkVersion() {
        // version code of this build
        int version = 3;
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

    void checkForUpdate() {
        UpdateState st = new UpdateState();
        st.downloading = true;
        updateState.postValue(st);
        startDownload();
    }

    private void startDownload() {
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageReference = storage.getReference();
        StorageReference apkRef = storageReference.child("ott-app-update.apk");
        downloadTask = apkRef;

        apkRef.getMetadata()
                .addOnCompleteListener(this::onDownloadUrlReady)
                .addOnFailureListener(UpdateViewModel::logError);
    }

    private void onDownloadUrlReady(Task<StorageMetadata> task) {
        Log.e("viewModel2" , "Ok");
        // a failed lookup (no network, no such file) ends the download as failed
        StorageMetadata sr = task.isSuccessful() ? task.getResult() : null;
        if(sr != null) {
            File destination = FileUtils.createFile(sr.getName());
            if(destination != null) {
                downloadTask.getFile(destination)
                        .addOnProgressListener(this::onDownloadProgress)
                        .addOnSuccessListener(s -> onDownloadSuccess(destination, s))
                        .addOnFailureListener(e -> onDownloadFailure(destination, e));
            } else {
                onDownloadFailure(null, null);
            }
        } else {
            onDownloadFailure(null, task.getException());
        }
    }

    private static void logError(Exception e) {
        Log.e("viewModel2" ,  e.getMessage());
    }

    private void onDownloadProgress(FileDownloadTask.TaskSnapshot progress) {
        double transferred = progress.getBytesTransferred();
        double totalBytes = progress.getTotalByteCount();
        int percent = (int) ((transferred / totalBytes) * 100);
        if(percent > 0) {
            UpdateState st = new UpdateState();
            st.downloading = true;
            st.progress = percent;
            updateState.postValue(st);
        }
    }

    private void onDownloadSuccess(File file,FileDownloadTask.TaskSnapshot progress) {
        Log.i("Update Progress: " , "success");
        Log.i("Update Progress: " , file.getAbsolutePath());
        UpdateState st = new UpdateState();
        st.downloaded = true;
        st.file = file;
        updateState.postValue(st);
    }

    private void onDownloadFailure(File file, Exception e) {
        Log.i("Update Progress: " , "error");
        UpdateState st = new UpdateState();
        st.failed = true;
        st.file = file;
        updateState.postValue(st);
    }
}
