// Stand-in for Firebase Authentication (not served here), written from the app's calls. Nothing in
// the app signs a user in, so this machine's user is signed in from the start: its uid is the
// system property "firebase.uid", read when the instance is first fetched, or DEFAULT_UID.
// signOut() ends it, and nothing signs in again. As the real service keeps its user in the app's
// own storage (reached through the application, as the real FirebaseApp is), the sign-out is kept
// in the app's SharedPreferences: it lasts as long as the app's data, so a fresh install starts
// signed in again.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    // As long as a real uid; the waiting room shows its first four characters.
    private static final String DEFAULT_UID = "LocalUser0000000000000000000";

    private static FirebaseAuth instance;

    private final FirebaseUser user;
    private final List<AuthStateListener> listeners = new ArrayList<>();

    private FirebaseAuth(String uid) {
        user = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }
        };
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(System.getProperty("firebase.uid", DEFAULT_UID));
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return store().getBoolean("signedOut", false) ? null : user;
    }

    // The listeners hear the change when a user was signed in.
    public void signOut() {
        if (getCurrentUser() != null) {
            store().edit().putBoolean("signedOut", true).commit();
            for (AuthStateListener listener : new ArrayList<>(listeners)) {
                listener.onAuthStateChanged(this);
            }
        }
    }

    // The listener hears the current state at once, and then each change until it is removed.
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    // Accounts cannot be made here, so the task completes as failed.
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new Exception("The sign-in stand-in cannot create accounts"));
    }

    private static SharedPreferences store() {
        return ActivityThread.currentApplication()
                .getSharedPreferences("com.google.firebase.auth.api.Store", Context.MODE_PRIVATE);
    }
}
