/*
 * Turns failed HTTP responses and thrown exceptions into ErrorInfo for the network library. A
 * failed body is parsed as ApiResult and its error code and message are copied over. Exceptions
 * map to a fixed message.
 */
package com.nortevia.carbase.network;

import com.jalsaria.network.ErrorInfo;
import com.jalsaria.network.internal.ErrorHandler;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class NetWorkErrorHandler implements ErrorHandler {
    @Override
    public ErrorInfo processError(Response response) {
        ApiResult info = null;
        try {
            info = GsonProvider.getInstance().fromJson(response.body().charStream(), ApiResult.class);
        } catch (IOException e) {
            // ErrorInfo.EXCEPTION marks a transport or IO failure, kept apart from codes sent by
            // the server.
            return new ErrorInfo(ErrorInfo.EXCEPTION, e.getMessage());
        }
        // GsonProvider returns null instead of throwing on bad JSON, so an unparsable body ends up
        // here as code -1 with a generic message.
        return new ErrorInfo(info == null ? -1 : info.getError(), info == null ? "unKnown Error" : info.getMessage());
    }

    @Override
    public ErrorInfo processException(Exception e) {
        // The exception's own message is dropped. Users always see the same fixed retry prompt,
        // tagged with the EXCEPTION code.
        return new ErrorInfo(ErrorInfo.EXCEPTION, "网络错误，请稍后重试");
    }
}
