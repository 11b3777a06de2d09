package com.google.firebase.database;

/** Stand-in for the database read callback. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
