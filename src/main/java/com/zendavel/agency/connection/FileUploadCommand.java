package com.zendavel.agency.connection;

import android.content.Context;

import com.jalsaria.network.Call;
import com.jalsaria.network.Response;

import java.io.File;

/**
 * Uploads one picture file to the server.
 */
public class FileUploadCommand {
    private final String path;

    private FileUploadCommand(String path) {
        this.path = path;
    }

    public static FileUploadCommand create(String path) {
        return new FileUploadCommand(path);
    }

    /**
     * Blocks until the upload ends: the name the server stored the file under, or "" when it
     * failed.
     */
    public String doUpload(Context context, ImageConfig config) {
        try {
            // execute runs the request on the calling thread, so call this off the main thread.
            Call<String> call = Api.client().url("/api/upload").uploadFile(new File(path), "file", null)
                    .makeCall(String.class);
            Response<String> response = call.execute();
            // A failed response and any exception both give "", so callers test for an empty name.
            return response.isSuccess() ? response.getResult().trim() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static class ImageConfig {
    }
}
