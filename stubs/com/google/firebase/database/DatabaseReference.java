// Stand-in for Firebase Realtime Database's DatabaseReference (not served here), written from the
// app's calls: a path into the in-memory tree kept by FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    // The path may hold several keys separated by slashes.
    public DatabaseReference child(String childPath) {
        List<String> longer = new ArrayList<>(path);
        longer.addAll(DataSnapshot.keys(childPath));
        return new DatabaseReference(database, List.copyOf(longer));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, List.of());
    }

    // A new child with a key later than every key pushed before it; nothing is written yet.
    public DatabaseReference push() {
        return child(database.pushKey());
    }

    // A String or other leaf, or a Map whose entries become children (nested maps too).
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        database.write(path, null);
        return Tasks.forResult(null);
    }

    // As in the real library, a null listener throws.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Objects.requireNonNull(listener, "listener must not be null");
        database.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        Objects.requireNonNull(listener, "listener must not be null");
        database.removeListener(path, listener);
    }
}
