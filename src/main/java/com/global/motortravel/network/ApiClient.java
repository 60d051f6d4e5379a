package com.global.motortravel.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit api client
 */

public class ApiClient {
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
                .baseUrl("https://api.example/v1/")
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build();
    }
}
