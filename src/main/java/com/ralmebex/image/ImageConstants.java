/*
 * Image cache limits, fixed when the class loads. The memory budget is a quarter of the maximum
 * heap: a 256 MB heap gives 64 MB.
 */
package com.ralmebex.image;

/**
 * 定义仅适用于图片加载的常量
 */
public class ImageConstants {

  public static final int CACHE_EXPIRY_SECONDS = 60;

  public static final int DISK_CACHE_SIZE = 40 * 1024 * 1024; // 40 MB

  //CHECKSTYLE:OFF
  private static final int MAX_HEAP_BYTES = (int) Runtime.getRuntime().maxMemory();
  //CHECKSTYLE:ON

  public static final int MEMORY_CACHE_SIZE = MAX_HEAP_BYTES / 4; // 1/4
                                                                  // Heap
  // Size
}
