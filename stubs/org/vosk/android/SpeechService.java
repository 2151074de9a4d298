// Stand-in for vosk-android's SpeechService (not served here), written from the app's calls: a
// microphone that hears nothing. It keeps the recognizer and the listener and reports no results.
package org.vosk.android;

import org.vosk.Recognizer;

import java.io.IOException;

public class SpeechService {

    private final Recognizer recognizer;
    private RecognitionListener listener;
    private boolean paused;

    public SpeechService(Recognizer recognizer, float sampleRate) throws IOException {
        this.recognizer = recognizer;
    }

    public boolean startListening(RecognitionListener listener) {
        this.listener = listener;
        return true;
    }

    // True if it was listening.
    public boolean stop() {
        boolean wasListening = listener != null;
        listener = null;
        return wasListening;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public void shutdown() {
        listener = null;
    }
}
