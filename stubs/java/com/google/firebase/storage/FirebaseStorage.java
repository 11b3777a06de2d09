package com.google.firebase.storage;

import java.io.File;

/**
 * Small working replacement for Firebase Storage: gs://bucket/path is the file path in the folder
 * that the system property firebase.dir names (by default stubs/firebase, the sample data).
 */
public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReferenceFromUrl(String url) {
        File folder = new File(System.getProperty("firebase.dir", "stubs/firebase"));
        return new StorageReference(new File(folder, url.replaceFirst("^gs://[^/]*", "")));
    }
}
