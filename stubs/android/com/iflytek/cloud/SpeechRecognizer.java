// Stand-in for the iFlytek speech SDK's SpeechRecognizer (the SDK is not served where this project
// builds). The recogniser is a device and is not rebuilt: it hears silence. Listening reports the
// begin of speech; stopping reports the end of speech and a final result with no words. Callbacks
// arrive on the main thread, as the SDK's do.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    /** The second argument is the SDK's init listener, which the app passes as null. */
    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }

    /** 0 when the session started. */
    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        // Always 0, and onError is never called, unlike the SDK, which returns and reports error
        // codes.
        return 0;
    }

    public boolean isListening() {
        return listener != null;
    }

    public void stopListening() {
        final RecognizerListener stopped = listener;
        listener = null;
        if (stopped == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopped.onEndOfSpeech();
                stopped.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[]}"), true);
            }
        });
    }
}
