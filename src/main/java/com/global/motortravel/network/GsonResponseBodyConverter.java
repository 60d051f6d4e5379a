/*
 * Turns a reply body into the declared type, but first requires the top-level success field to
 * equal BaseModel.SUCCESS_CODE; otherwise it throws with the server's msg. Because a
 * RuntimeException leaves convert, a rejected reply reaches the Rx subscriber as an error, and
 * ProgressSubscriber shows its message as is.
 */
package com.global.motortravel.network;

import com.global.motortravel.model.base.BaseModel;
import com.global.motortravel.util.EventRecorder;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and parsed twice: once by org.json for
        // the check, once by Gson.
        String response = value.string();
        // Every raw reply is logged under the NetData tag before any check.
        EventRecorder.log("NetData", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Text that is not a JSON object, or a missing or non-integer success field, throws
            // JSONException and yields the fixed structure-error message; so does a failed reply
            // with no msg.
            if (jsonObject.getInt("success") != BaseModel.SUCCESS_CODE) {
                if (jsonObject != null) {
                    String msg = jsonObject.getString("msg");
                    throw new RuntimeException(msg);
                } else {
                    throw new RuntimeException("数据结构异常!");
                }
            }
            // Gson reads from the kept string, since the response stream is already used up.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(response.getBytes());
            InputStreamReader inputStreamReader = new InputStreamReader(byteArrayInputStream);
            JsonReader jsonReader = gson.newJsonReader(inputStreamReader);
            return adapter.read(jsonReader);
        } catch (JSONException e) {
            throw new RuntimeException("数据结构异常!");
        } finally {
            // The body is closed on every path, on success or on any exception.
            value.close();
        }
    }
}
