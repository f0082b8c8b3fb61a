package com.example.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the whole app. Relative paths of RequestApi resolve against BASE_URL.
 */
public class RetrofitManager {

    /**
     * The backend's address: the stand-in server of stubs/server on this machine.
     */
    public static final String BASE_URL = "http://127.0.0.1:8090/";

    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createReq(Class<T> service) {
        return retrofit.create(service);
    }
}
