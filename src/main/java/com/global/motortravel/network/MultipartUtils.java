/*
 * Builds OkHttp multipart parts for the upload methods of ApiService: one file part per map entry,
 * plus optional plain text fields added to the same list.
 */
package com.global.motortravel.network;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartUtils {
    /**
     * create MultipartBody parts from a map of form keys to file paths
     */
    public static List<MultipartBody.Part> buildParts(Map<String, String> map, MediaType mediaType) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String path = entry.getValue();
            File file = new File(path);
            // The file is not read here; OkHttp reads it when the body is written, so a missing
            // file fails at send time.
            RequestBody requestBody = RequestBody.create(mediaType, file);
            parts.add(MultipartBody.Part.createFormData(key, file.getName(), requestBody));
        }
        return parts;
    }

    public static void addTextPart(List<MultipartBody.Part> parts, String key, String value) {
        // A null value adds no part, so that field is left out rather than sent empty.
        if (null != value) {
            // A null filename makes this a plain form field instead of a file part.
            parts.add(MultipartBody.Part.createFormData(key, null, RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), value)));
        }
    }
}
