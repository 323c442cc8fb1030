/* Stand-in for iFlytek's speech SDK (not served): one piece of a dictation result, as JSON text. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
