// Stand-in for Firebase Realtime Database's Query: a path in the in-memory tree, optionally ordered by a child's value.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    /** The child whose value orders the children, or null for key order. */
    final String orderBy;

    Query(FirebaseDatabase database, List<String> path, String orderBy) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    /** The listener gets the data under this path now and again after each change at, above or below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    /** The listener gets nothing more from this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    static List<String> append(List<String> base, String path) {
        List<String> keys = new ArrayList<>(base);
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }
}
