package com.ralmebex.network;

import com.ralmebex.AppConfig;

import d.ad;
import d.v;

import java.io.IOException;

/**
 * Every request passes through here. The header values were read once, when the class was loaded,
 * so later AppConfig changes are not sent.
 */
public class CommonHeadersInterceptor implements v {

    private static final String version = AppConfig.getConfig().version;
    private static final String build = AppConfig.getConfig().build;
    private static final String deviceId = AppConfig.getConfig().deviceId;
    private static final String channelId = AppConfig.getConfig().channelId;

    @Override
    public ad a(v.a_2 chain) throws IOException {
        // Request customization: add request headers
        return chain.a(chain.a().f()
                .b("build", build)
                .b("version", version)
                .b("platform", "android")
                .b("device-id", deviceId)
                .b("channel-id", channelId)
                .d());
    }
}
