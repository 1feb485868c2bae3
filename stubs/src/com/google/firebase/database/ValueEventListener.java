// Stand-in for Firebase Realtime Database's ValueEventListener: told the data under a path, now and after each change.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
