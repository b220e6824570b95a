// Stand-in of Firebase Storage (no Firebase server here): the bucket is the folder named by the
// system property firebase.storage.dir (default stubs/firebase/storage/). Only the members the app calls.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    /**
     * Needs no FirebaseApp, unlike Firebase, which throws when none is initialized.
     */
    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
