/*
 * Builds and caches two Fresco ImagePipelineConfig instances, one with Fresco's default fetcher
 * and one backed by an OkHttp client. Both share configureBuilder's memory and disk cache settings
 * and enable downsampling. Each is built on its first call, and the same object is returned after
 * that.
 */
package com.ralmebex.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

/**
 * 默认的图片配置
 */
public class ImagePipelineConfigs {

    private static ImagePipelineConfig defaultConfig;
    private static ImagePipelineConfig okHttpConfig;

    private static final String CACHE_DIR_NAME = "imagepipeline_cache";

    /**
     * The context passed on the first call shapes the config. Later calls return the cached object
     * and ignore their context.
     */
    public static ImagePipelineConfig getDefaultConfig(Context context) {
        if (defaultConfig == null) {
            ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
            configureBuilder(builder, context);
            builder.setDownsampleEnabled(true);
            defaultConfig = builder.build();
        }
        return defaultConfig;
    }

    public static ImagePipelineConfig getOkHttpConfig(Context context) {
        if (okHttpConfig == null) {
            // This is a new OkHttp 2 client, separate from the okhttp3 client in RetrofitProvider,
            // so image requests get neither its common headers nor its HTTP cache.
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(
                    context,
                    new OkHttpClient()
            );
            configureBuilder(builder, context);
            builder.setDownsampleEnabled(true);
            okHttpConfig = builder.build();
        }
        return okHttpConfig;
    }

    private static void configureBuilder(ImagePipelineConfig.Builder builder, Context context) {
        // The byte limits come from the quarter-heap budget, and the remaining limits are
        // Integer.MAX_VALUE, so that budget is what bounds the cache.
        final MemoryCacheParams memoryCacheParams = new MemoryCacheParams(
                ImageConstants.MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE, // Max entries in the cache
                ImageConstants.MEMORY_CACHE_SIZE,
                Integer.MAX_VALUE, // Max length of eviction queue
                Integer.MAX_VALUE); // Max cache entry size

        // The supplier returns the same params object every time, so the limits stay fixed for the
        // process. The disk cache sits under the application's cache directory whichever context
        // was passed.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {

            @Override
            public MemoryCacheParams get() {
                return memoryCacheParams;
            }

        })
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                        .setBaseDirectoryName(CACHE_DIR_NAME)
                        .setMaxCacheSize(ImageConstants.DISK_CACHE_SIZE)
                        .build());
    }
}
