// Stand-in of Firebase Storage's StorageMetadata: the name of a stored file. Only the members the app calls.
package com.google.firebase.storage;

public class StorageMetadata {

    private final String name;

    StorageMetadata(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
