/*
 * Plugs Gson into Retrofit. For each request or response type Retrofit asks about, it fetches the
 * matching Gson TypeAdapter and wraps it in the request or response converter. The Gson instance
 * is fixed at construction and shared by every converter.
 */
package com.global.motortravel.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Convert interface data
 */

public class GsonConverterFactory extends Converter.Factory {
    /**
     * Uses a Gson with default settings; ApiClient registers this one.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }


    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejects a null Gson at construction rather than at the first conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is fetched when Retrofit asks for a converter and reused by every conversion
        // that converter performs; annotations are not consulted.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Same lookup for replies; the response converter also checks the server's success field
        // before using the adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
