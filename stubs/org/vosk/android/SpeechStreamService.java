// Stand-in for vosk-android's SpeechStreamService (not served here), written from the app's calls,
// which only stop it and never make one.
package org.vosk.android;

public class SpeechStreamService {

    private SpeechStreamService() {
    }

    // Nothing is ever streaming.
    public boolean stop() {
        return false;
    }
}
