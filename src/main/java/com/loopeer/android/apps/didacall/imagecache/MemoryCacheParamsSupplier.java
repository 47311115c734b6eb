/*
 * Supplies the size limits for Fresco's bitmap memory cache through one shared instance. Each call
 * to get builds fresh MemoryCacheParams from ImagePipelineProvider.
 */
package com.loopeer.android.apps.didacall.imagecache;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

final class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
    
    private static final MemoryCacheParamsSupplier INSTANCE = new MemoryCacheParamsSupplier();
    
    private MemoryCacheParamsSupplier(){ }
    
    public static Supplier<MemoryCacheParams> getInstance(){ 
        return INSTANCE; 
    }
    
    @Override 
    public MemoryCacheParams get() {
        return ImagePipelineProvider.createMemoryCacheParams();
    }
}
