// Stand-in for Firebase Authentication (not served here), written from the app's calls. Nobody can
// sign in with it: there is never a current user, so the sign-in state never changes.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    // Already signed out: nothing changes.
    public void signOut() {
    }

    // The listener hears the current state (signed out) at once. As the state never changes
    // afterwards, it is not kept.
    public void addAuthStateListener(AuthStateListener listener) {
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
    }

    // Accounts cannot be made here, so the task completes as failed.
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return Tasks.forException(new Exception("The sign-in stand-in cannot create accounts"));
    }
}
