// Stand-in for Firebase Realtime Database (not served here), written from the app's calls: an
// in-memory tree shared by the whole process. Inner nodes are maps, leaves are the values written.
// Listeners hear at once, on the thread that writes, each change to the data at their path.
package com.google.firebase.database;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private record Registration(List<String> path, ValueEventListener listener) {
    }

    private record Event(Registration registration, DataSnapshot snapshot) {
    }

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private long pushCount;
    private final List<Registration> registrations = new ArrayList<>();
    // Events wait here so that a listener that writes does not hear the next change before it has
    // returned; every listener hears every change, in order.
    private final ArrayDeque<Event> pending = new ArrayDeque<>();
    private boolean delivering;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, List.of());
    }

    void write(List<String> path, Object value) {
        synchronized (this) {
            List<Object> before = new ArrayList<>();
            for (Registration registration : registrations) {
                before.add(read(registration.path()));
            }
            root = replace(root, path, 0, copy(value));
            for (int i = 0; i < registrations.size(); i++) {
                Registration registration = registrations.get(i);
                Object after = read(registration.path());
                if (!Objects.equals(before.get(i), after)) {
                    pending.add(new Event(registration, snapshot(registration.path(), after)));
                }
            }
        }
        deliver();
    }

    synchronized String pushKey() {
        pushCount++;
        return String.format("-push%015d", pushCount);
    }

    void addListener(List<String> path, ValueEventListener listener) {
        synchronized (this) {
            Registration registration = new Registration(path, listener);
            registrations.add(registration);
            pending.add(new Event(registration, snapshot(path, read(path))));
        }
        deliver();
    }

    // As in a query, only a listener added at this same path is removed.
    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        registrations.remove(new Registration(path, listener));
    }

    private void deliver() {
        synchronized (this) {
            if (delivering) {
                return;
            }
            delivering = true;
        }
        try {
            Event event;
            while ((event = next()) != null) {
                event.registration().listener().onDataChange(event.snapshot());
            }
        } catch (RuntimeException | Error e) {
            synchronized (this) {
                delivering = false;
            }
            throw e;
        }
    }

    // Returns the next event whose listener is still registered; null (and delivery ends) if none.
    private synchronized Event next() {
        Event event;
        while ((event = pending.poll()) != null) {
            if (registrations.contains(event.registration())) {
                return event;
            }
        }
        delivering = false;
        return null;
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    private static DataSnapshot snapshot(List<String> path, Object value) {
        return new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
    }

    // Returns node with the value at path (below index i) replaced; empty maps and null values
    // disappear. Writing below a leaf turns it into an inner node.
    @SuppressWarnings("unchecked")
    private static Object replace(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        Map<String, Object> children =
                node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = replace(children.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            children.remove(path.get(i));
        } else {
            children.put(path.get(i), child);
        }
        return children.isEmpty() ? null : children;
    }

    // A deep copy with maps as sorted maps, keys as strings, and no null values or empty maps.
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> children = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                children.put(String.valueOf(entry.getKey()), child);
            }
        }
        return children.isEmpty() ? null : children;
    }
}
