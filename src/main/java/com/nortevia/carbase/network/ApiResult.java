package com.nortevia.carbase.network;

/**
 * The error body the server sends with a failing status: {"error":code,"message":text}.
 */
public class ApiResult {
    private int error;
    private String message;

    /**
     * Leaves error at 0 and message null until the fields are filled.
     */
    public ApiResult() {
    }

    public ApiResult(int error, String message) {
        this.error = error;
        this.message = message;
    }

    public int getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
