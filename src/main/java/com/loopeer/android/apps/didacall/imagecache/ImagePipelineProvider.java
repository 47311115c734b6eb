package com.loopeer.android.apps.didacall.imagecache;

import android.content.Context;
import android.os.Build;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.loopeer.android.apps.didacall.DidacallApp;
import com.squareup.okhttp.OkHttpClient;

/**
 * Holds one shared image pipeline configuration: an OkHttp network layer, a disk cache capped at
 * MAX_DISK_CACHE_SIZE under the app cache directory, and bitmap memory limits scaled to the heap.
 */
public class ImagePipelineProvider {

    public static final int MAX_DISK_CACHE_SIZE = 40 * ByteConstants.MB;
    /**
     * Read once when the class loads, so every memory-size decision below uses this snapshot.
     */
    private static final int MAX_HEAP_BYTES = (int) Runtime.getRuntime().maxMemory();
    private static final String CACHE_DIR_NAME = "imagepipeline_cache";
    private static ImagePipelineConfig imagePipelineConfig;

    /**
     * Built lazily on the first call; later calls return the same instance.
     */
    public static ImagePipelineConfig getImagePipelineConfig() {
        if (imagePipelineConfig == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(DidacallApp.getAppContext(), okHttpClient);
            configureBuilder(builder, DidacallApp.getAppContext());
            builder.setDownsampleEnabled(true);
            imagePipelineConfig = builder.build();
        }
        return imagePipelineConfig;
    }

    private static void configureBuilder(ImagePipelineConfig.Builder builder, Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(CACHE_DIR_NAME)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build();
        builder
                .setBitmapMemoryCacheParamsSupplier(MemoryCacheParamsSupplier.getInstance())
                .setMainDiskCacheConfig(diskCacheConfig);
    }

    /**
     * Cache and eviction queue get the same byte limit. The entry cap is 32 on Lollipop and later
     * and 256 before it.
     */
    static MemoryCacheParams createMemoryCacheParams() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                new MemoryCacheParams(
                        computeMemoryCacheSize(),                     // Max total size of elements in the cache
                        32,                                           // Max entries in the cache
                        computeMemoryCacheSize(),                     // Max total size of elements in eviction queue
                        Integer.MAX_VALUE,                            // Max entries in eviction queue
                        Integer.MAX_VALUE)                            // Max cache entry size
                : new MemoryCacheParams(
                        computeMemoryCacheSize(),                     // Max total size of elements in the cache
                        256,                               // Max entries in the cache
                        computeMemoryCacheSize(),                     // Max total size of elements in eviction queue
                        Integer.MAX_VALUE,                            // Max entries in eviction queue
                        Integer.MAX_VALUE);                           // Max cache entry size
    }

    // Fixed sizes for small heaps and old platforms, otherwise a quarter of the max heap
    private static int computeMemoryCacheSize() {
        // Example: a 48 MB heap gets 6 MB; a 256 MB heap on a newer platform gets 64 MB.
        if (MAX_HEAP_BYTES < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (MAX_HEAP_BYTES < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
            return 8 * ByteConstants.MB;
        } else {
            return MAX_HEAP_BYTES / 4;
        }
    }
}
