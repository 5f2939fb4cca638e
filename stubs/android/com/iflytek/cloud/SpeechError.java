// Stand-in for the iFlytek speech SDK's SpeechError (the SDK is not served where this project
// builds): a failed session's code and description.
package com.iflytek.cloud;

public class SpeechError {
    private final int code;
    private final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (错误码:" + code + ")" : description;
    }
}
