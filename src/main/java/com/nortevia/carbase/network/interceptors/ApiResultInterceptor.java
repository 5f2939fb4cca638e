/*
 * Rewrites every response after reading its body once. If the body's result field is "failed", the
 * response becomes a 401 whose body is an ApiResult with code 0 and the server's reason. Any other
 * body is put back unchanged, typed as JSON and marked cacheable for 60 seconds.
 */
package com.nortevia.carbase.network.interceptors;

import android.text.TextUtils;

import carbase.nortevia.carbasedata.model.HttpResultModel;

import com.jalsaria.network.Call;
import com.jalsaria.network.builtin.Interceptors;
import com.nortevia.carbase.network.ApiResult;
import com.nortevia.carbase.network.GsonProvider;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public class ApiResultInterceptor extends Interceptors.DefaultInterceptor {
    @Override
    public Response interceptResponse(Response response) throws IOException {
        Response.Builder responseBuilder = response.newBuilder();
        GsonProvider gson = GsonProvider.getInstance();
        // string() consumes the body stream, so the text is kept here and a fresh body has to be
        // built in both branches.
        String resultString = response.body().string();
        try {
            HttpResultModel result = gson.fromJson(resultString, HttpResultModel.class);
            if (result != null && !TextUtils.isEmpty(result.getResult()) && "failed".equals(result.getResult())) {
                // The replacement body has the ApiResult shape that NetWorkErrorHandler reads
                // back, so its message comes from the server's reason.
                responseBuilder.code(401);
                ApiResult bxErrorInfo = new ApiResult(0, result.getReason());
                return responseBuilder.body(ResponseBody.create(Call.JSON, gson.toJson(bxErrorInfo))).build();
            }
        } catch (Throwable t) {

        }
        // The new body is the already-decoded text, so the old encoding and length headers are
        // removed; they would no longer describe it.
        return responseBuilder
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(Call.JSON, resultString))
                .header("Cache-Control", "max-age=60").build();
    }
}
