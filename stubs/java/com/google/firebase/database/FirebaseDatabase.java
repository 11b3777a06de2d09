package com.google.firebase.database;

import java.io.File;

/**
 * Small working replacement for the Firebase Realtime Database client: the database is the JSON
 * document database.json in the folder that the system property firebase.dir names (by default
 * stubs/firebase, the sample data).
 */
public class FirebaseDatabase {
    static File folder() {
        return new File(System.getProperty("firebase.dir", "stubs/firebase"));
    }

    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
