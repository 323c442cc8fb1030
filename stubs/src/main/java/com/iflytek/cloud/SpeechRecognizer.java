/*
 * Stand-in for iFlytek's speech SDK (not served). A recognizer exists only once
 * SpeechUtility.createUtility has run (null otherwise, as in the SDK). This stand-in has no speech
 * engine, so its parameters change nothing: the dialog (RecognizerDialog) hears the words the run gives.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
