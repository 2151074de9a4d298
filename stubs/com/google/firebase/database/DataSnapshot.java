// Stand-in for Firebase Realtime Database's DataSnapshot (not served here), written from the app's
// calls: a copy of the data at one path of the in-memory tree, taken when it was delivered.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    // The last key of the path, also when nothing is stored there.
    public String getKey() {
        return key;
    }

    // The path may hold several keys separated by slashes.
    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
            last = part;
        }
        return new DataSnapshot(last, node);
    }

    // The children in key order; none for a leaf or for nothing.
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    // A HashMap (of HashMaps and leaves) for an inner node, the value for a leaf, null for nothing.
    public Object getValue() {
        return toHashMaps(value);
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(getValue());
    }

    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
        return keys;
    }

    private static Object toHashMaps(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), toHashMaps(entry.getValue()));
        }
        return map;
    }
}
