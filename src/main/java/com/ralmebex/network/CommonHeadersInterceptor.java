/*
 * An OkHttp interceptor that adds build, version, platform, device and channel headers to every
 * outgoing request before passing it down the chain.
 */
package com.ralmebex.network;

import com.ralmebex.AppConfig;

import okhttp3.Interceptor;
import okhttp3.Response;

import java.io.IOException;

public class CommonHeadersInterceptor implements Interceptor {

    /**
     * These values are read from AppConfig once, when the class is first loaded, so later config
     * changes are not seen.
     */
    private static final String version = AppConfig.getConfig().version;
    private static final String build = AppConfig.getConfig().build;
    private static final String deviceId = AppConfig.getConfig().deviceId;
    private static final String channelId = AppConfig.getConfig().channelId;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Request customization: add request headers
        return chain.proceed(chain.request().newBuilder()
                .header("build", build)
                .header("version", version)
                .header("platform", "android")
                .header("device-id", deviceId)
                .header("channel-id", channelId)
                .build());
    }
}
