/*
 * Result of a synchronous call: either a converted result with isSuccess true, or an ErrorInfo
 * describing why there is none. The main constructor sorts an OkHttp response into success, parse
 * failure or HTTP error, and the other constructors cover early failures and transport exceptions.
 * The setters let callers build a Response by hand.
 */
package com.jalsaria.network;

import com.jalsaria.network.internal.Converter;
import com.jalsaria.network.internal.ErrorHandler;

import java.lang.reflect.Type;

public class Response<T> {
    private boolean isSuccess;
    private ErrorInfo error;
    private T result;
    private com.squareup.okhttp.Response rawResponse;

    public Response(com.squareup.okhttp.Response response, Converter converter,
                    Type type, ErrorHandler errorHandler) {
        // A null response becomes a failure with the EXCEPTION code and no raw response attached.
        if (response == null) {
            isSuccess = false;
            error = new ErrorInfo(ErrorInfo.EXCEPTION, "Null Response", null);
            return;
        }
        this.rawResponse = response;
        isSuccess = response.isSuccessful();
        if (isSuccess) {
            try {
                result = NetworkUtils.deserialize(response.body(), converter, type);
                // Even on success error is set to a code-0 placeholder, so getError() is not null;
                // it is replaced if parsing then fails.
                error = new ErrorInfo(0, "");
                // A null result counts as a parse failure, so isSuccess true always comes with a
                // non-null result from this constructor.
                if (result == null) {
                    throw new Exception("解析失败");
                }
            } catch (Throwable e) {
                result = null;
                isSuccess = false;
                error = new ErrorInfo(ErrorInfo.EXCEPTION, e.getMessage(), null);
            }
        } else {
            // For non-2xx responses the result stays null and the handler decides the ErrorInfo
            // from the raw response.
            error = errorHandler.processError(response);
        }
    }

    public Response(String message) {
        isSuccess = false;
        error = new ErrorInfo(ErrorInfo.EXCEPTION, message, null);
    }

    public Response(Exception e, ErrorHandler errorHandler) {
        isSuccess = false;
        error = errorHandler.processException(e);
    }

    public Response() {

    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public ErrorInfo getError() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public com.squareup.okhttp.Response getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(com.squareup.okhttp.Response rawResponse) {
        this.rawResponse = rawResponse;
    }

    /**
     * Marks the response successful but leaves any earlier error in place.
     */
    public void setResult(T result) {
        this.result = result;
        isSuccess = true;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
    }
}
