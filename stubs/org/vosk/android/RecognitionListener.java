// Stand-in for vosk-android's RecognitionListener (not served here), written from the app's calls:
// what a speech service reports to.
package org.vosk.android;

public interface RecognitionListener {

    void onPartialResult(String hypothesis);

    void onResult(String hypothesis);

    void onFinalResult(String hypothesis);

    void onError(Exception exception);

    void onTimeout();
}
