// Stand-in for the iFlytek speech SDK's RecognizerResult (the SDK is not served where this project
// builds): one piece of a dictation, as JSON whose "ws" array holds the words.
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
