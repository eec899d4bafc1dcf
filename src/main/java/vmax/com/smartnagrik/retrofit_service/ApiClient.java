/*
 * Each getClient call builds a fresh OkHttpClient and Retrofit, so nothing is shared between
 * callers. Connect and read wait up to 300 seconds, writes up to 120, and JSON goes through Gson.
 */
package vmax.com.smartnagrik.retrofit_service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit that ApiInterface.Factory builds, returned as a Retrofit. Base_URL is read on each
 * call, and callbacks run on the main thread.
 */
public class ApiClient {

    public static Retrofit getClient() {
        return getClient(Api_Constants.Base_URL);
    }

    public static Retrofit getClient(String baseUrl) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request and response line with status and size, but no headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that does not end in a slash, so Base_URL and any baseUrl
        // passed in must end with one.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .callbackExecutor(mainThread::post)
                .build();
    }
}
