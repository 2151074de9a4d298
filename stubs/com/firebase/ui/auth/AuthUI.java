// Stand-in for FirebaseUI Auth's AuthUI (its served library needs the real Firebase Authentication,
// which is not served), written from the app's calls. The sign-in stand-in's user is this
// machine's, not an account kept anywhere, so delete completes at once and changes nothing.
package com.firebase.ui.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    private AuthUI() {
    }

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public Task<Void> delete(Context context) {
        return Tasks.forResult(null);
    }
}
