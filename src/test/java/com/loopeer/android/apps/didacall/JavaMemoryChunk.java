/*
 * Backs each chunk with a Java byte array kept in a static map under its base address.
 * nativeAllocate hands out bases from a counter shifted into the high 32 bits. Every other call
 * splits an address with chunk() and offset() and copies with System.arraycopy, so an access past
 * the end of a chunk throws an array bounds error.
 */
package com.loopeer.android.apps.didacall;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Gives Fresco's NativeMemoryChunk on the JVM what libmemchunk gives it on a device: each chunk is
 * a Java byte array. An address is the chunk's base (its number in the high 32 bits) plus an offset
 * in the low 32. Named in robolectric.properties.
 */
@Implements(NativeMemoryChunk.class)
public class JavaMemoryChunk {

    private static final AtomicLong chunks = new AtomicLong();
    private static final Map<Long, byte[]> memory = new ConcurrentHashMap<>();

    /** The device loads libmemchunk here; the host has nothing to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        // The third chunk gets base 3 << 32 = 0x300000000, and base + 16 addresses its byte 16.
        // The counter is incremented before use, so no base is 0.
        long base = chunks.incrementAndGet() << 32;
        memory.put(base, new byte[size]);
        return base;
    }

    @Implementation
    protected static void nativeFree(long address) {
        memory.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(chunk(address), offset(address), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        System.arraycopy(array, offset, chunk(address), offset(address), count);
    }

    @Implementation
    protected static void nativeMemcpy(long destination, long source, int count) {
        System.arraycopy(chunk(source), offset(source), chunk(destination), offset(destination), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        return chunk(address)[offset(address)];
    }

    private static byte[] chunk(long address) {
        // Masking off the low 32 bits recovers the base, the map key, from any address inside the
        // chunk.
        return memory.get(address & 0xFFFFFFFF00000000L);
    }

    private static int offset(long address) {
        // The cast keeps only the low 32 bits, which are the offset.
        return (int) address;
    }
}
