// Stand-in for Firebase Authentication's AuthResult (not served here), written from the app's
// calls, which only name it as the result type of account creation.
package com.google.firebase.auth;

public interface AuthResult {
}
