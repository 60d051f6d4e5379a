package com.global.motortravel.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit api client
 */

public class ApiClient {
    /** The one setting for the server: a Java system property, the server's own URL by default. */
    public static final String BASE_URL_PROPERTY = "motortravel.api.url";

    /** Base URL of the API; image URLs are built on it as well ("image?id="). */
    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "https://api.example/v1/");
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance.
     */
    public static ApiService createApiService() {
        return buildRetrofit().create(ApiService.class);
    }

    private static Retrofit buildRetrofit() {
        // Connect, write and read each time out after 5 seconds. The resulting "timed out"
        // messages are mapped to text by ProgressSubscriber.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }
}
