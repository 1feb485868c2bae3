// Stand-in for Firebase Realtime Database: an in-memory tree of plain values in the app's process, with value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    /** The Application the tree belongs to: a new Application starts an empty tree. */
    private final Object application;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();
    /** Null, or a map of keys to strings, numbers, booleans and further maps. */
    private Object root;

    private FirebaseDatabase(Object application) {
        this.application = application;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Object application = currentApplication();
        if (instance == null || instance.application != application) {
            instance = new FirebaseDatabase(application);
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Query.append(new ArrayList<String>(), path));
    }

    synchronized void addListener(Query query, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
        deliver(query, listener);
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (Map.Entry<Query, ValueEventListener> entry : new ArrayList<>(listeners)) {
            if (entry.getValue() == listener && entry.getKey().path.equals(query.path)) {
                listeners.remove(entry);
            }
        }
    }

    /** Stores a plain value (null removes the node) and tells the listeners at, above or below the path. */
    synchronized void write(List<String> path, Object value) {
        root = put(root, path, 0, value);
        for (Map.Entry<Query, ValueEventListener> entry : new ArrayList<>(listeners)) {
            List<String> listened = entry.getKey().path;
            int shared = Math.min(listened.size(), path.size());
            if (listened.subList(0, shared).equals(path.subList(0, shared))) {
                deliver(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Posts the data under the query's path, as it is now, to the listener on the main thread. */
    private void deliver(Query query, final ValueEventListener listener) {
        Object node = root;
        for (String key : query.path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(copy(node), query.orderBy);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int at, Object value) {
        if (at == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(path.get(at)), path, at + 1, value);
        if (child == null) {
            map.remove(path.get(at));
        } else {
            map.put(path.get(at), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application to keep the database for", e);
        }
    }
}
