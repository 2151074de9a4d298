// Stand-in for Firebase Authentication's FirebaseUser (not served here), written from the app's
// calls. The sign-in stand-in makes the one user there is.
package com.google.firebase.auth;

public abstract class FirebaseUser {

    public abstract String getUid();
}
