// Stand-in for Firebase Realtime Database's DatabaseReference: a node of the in-memory tree that can be written.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, append(this.path, path));
    }

    /**
     * Replaces the node: strings, numbers and booleans are stored as they are, a Map as a subtree,
     * other objects by their public getters, then their public fields; null removes it.
     */
    public void setValue(Object value) {
        database.write(path, toPlain(value));
    }

    private static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        Map<String, Object> tree = new TreeMap<>();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    putPlain(tree, String.valueOf(entry.getKey()), entry.getValue());
                }
            } else {
                for (Method method : value.getClass().getMethods()) {
                    String name = propertyName(method);
                    if (name != null) {
                        putPlain(tree, name, method.invoke(value));
                    }
                }
                for (Field field : value.getClass().getFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !tree.containsKey(field.getName())) {
                        putPlain(tree, field.getName(), field.get(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void putPlain(Map<String, Object> tree, String key, Object value) {
        Object plain = toPlain(value);
        if (plain != null) {
            tree.put(key, plain);
        }
    }

    /** The property a public getter (getX, or isX for a boolean) reads, else null. */
    private static String propertyName(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        Class<?> type = method.getReturnType();
        int prefix = name.startsWith("get") && type != void.class ? 3
                : name.startsWith("is") && (type == boolean.class || type == Boolean.class) ? 2 : 0;
        if (prefix == 0 || name.length() == prefix) {
            return null;
        }
        return Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
    }
}
