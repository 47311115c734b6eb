/*
 * Holds one lazily built Retrofit instance and creates API service implementations from it.
 * createService goes through the synchronized singleton to getRetrofit. On first use, getRetrofit
 * builds an okhttp3 client with CommonHeadersInterceptor and a disk cache, then adds Gson
 * conversion, RxJava call adaptation and the api_url base URL.
 */
package com.ralmebex.network;

import android.app.Application;

import com.ralmebex.AppConfig;
import com.ralmebex.R;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.MissingResourceException;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This class handles the construction of an instance of {@link Retrofit 2}.
 * It relies on the {@link retrofit2.Converter.Factory} from {@link retrofit2.converter.gson}
 * and {@link retrofit2.adapter.rxjava} adapters.
 *
 */
public class RetrofitProvider {
    /**
     * The URL is resolved when the class loads, so AppConfig's context must already be available
     * by then.
     */
    public static final String BASE_URL = AppConfig.getContext().getString(R.string.api_url);

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes for the HTTP response cache.
     */
    static final int HTTP_CACHE_SIZE = 50 * 1024 * 1024;
    private Retrofit retrofit;

    private static RetrofitProvider instance;

    public static synchronized RetrofitProvider getInstance() {
        if (instance == null) {
            instance = new RetrofitProvider();
        }
        return instance;
    }

    private OkHttpClient createHttpClient() {
        return buildHttpClient(AppConfig.getApplication());
    }

    static OkHttpClient buildHttpClient(Application application) {
        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        okhttpBuilder.addInterceptor(new CommonHeadersInterceptor());
        // Responses are cached in a subfolder named http inside the app cache directory.
        final File cacheDir = new File(application.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, HTTP_CACHE_SIZE);
        okhttpBuilder.cache(cache);
        return okhttpBuilder.build();
    }

    /**
     * Subclasses can override this to start from a preconfigured builder. getRetrofit still
     * applies the client, converter, call adapter and base URL on top of it.
     */
    protected Retrofit.Builder newRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    protected Retrofit getRetrofit() {
        if (null == this.retrofit) {
            try {
                retrofit = newRetrofitBuilder()
                        .client(createHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .baseUrl(BASE_URL)
                        .build();
            } catch (NullPointerException exception) {
                // Any NullPointerException thrown while building, such as Retrofit rejecting a
                // null base URL, is reported as a missing api_url resource.
                throw new MissingResourceException("Define your endpoint in api_url string resource.",
                        this.getClass().getName(),
                        "api_url");
            }
        }
        return retrofit;
    }

    public static <T> T createService(final Class<T> service) {
        return getInstance().getRetrofit().create(service);
    }
}
