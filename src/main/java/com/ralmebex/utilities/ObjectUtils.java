/*
 * Null-tolerant helpers for comparing, hashing, checking and printing objects. deepEquals
 * dispatches on the array element type so that arrays compare by content rather than identity.
 */
package com.ralmebex.utilities;

import java.util.Arrays;
import java.util.Comparator;

/**
 * 对象工具类
 */
public final class ObjectUtils {

    /**
     * 比较两个对象
     */
    public static <T> int compareWith(T a, T b, Comparator<? super T> cmp) {
        // The same reference, including both null, returns 0 without consulting the comparator;
        // otherwise cmp must cope with any null it receives.
        return (a == b) ? 0 : cmp.compare(a, b);
    }

    /**
     * 深度比较两个对象是否相等
     */
    public static boolean deepEquals(Object a, Object b) {
        // When either side is null, the result is true only if both are null.
        if (a == null || b == null) {
            return a == b;
        } else if (a instanceof Object[] && b instanceof Object[]) {
            return Arrays.deepEquals((Object[]) a, (Object[]) b);
        } else if (a instanceof boolean[] && b instanceof boolean[]) {
            return Arrays.equals((boolean[]) a, (boolean[]) b);
        } else if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        } else if (a instanceof char[] && b instanceof char[]) {
            return Arrays.equals((char[]) a, (char[]) b);
        } else if (a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[]) a, (double[]) b);
        } else if (a instanceof float[] && b instanceof float[]) {
            return Arrays.equals((float[]) a, (float[]) b);
        } else if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);
        } else if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);
        } else if (a instanceof short[] && b instanceof short[]) {
            return Arrays.equals((short[]) a, (short[]) b);
        }
        // Reached for non-arrays and for mismatched array kinds such as int[] against long[].
        // Arrays inherit identity equals, so such a pair is equal only if it is the same object.
        return a.equals(b);
    }

    /**
     * 比较两个对象是否相等
     * 如果都是 null 则返回 true，没有 NPE 风险
     */
    public static boolean equalsNullSafe(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 对多个对象计算哈希值
     */
    public static int hashAll(Object... objs) {
        // Order matters, so hashAll(x, y) and hashAll(y, x) usually differ; null elements count as
        // 0.
        return Arrays.hashCode(objs);
    }

    /**
     * 取对象的哈希值，对空对象安全
     */
    public static int hashCodeOrZero(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    /**
     * 检查对象不能为空
     * 该方法返回的对象不为空
     */
    public static <T> T requireNonNull(T a) {
        if (a == null) {
            throw new NullPointerException();
        }

        return a;
    }

    /**
     * 检查对象不能为空，并提供错误信息
     */
    public static <T> T requireNonNullWithMessage(T a, String message) {
        if (a == null) {
            throw new NullPointerException(message);
        }

        return a;
    }

    /**
     * 转字符串，对空对象安全
     */
    public static String toStringSafe(Object o) {
        // A null input yields the four-character string "null", not a null reference.
        return o == null ? "null" : o.toString();
    }

    /**
     * 转字符串，对空对象安全
     * 可以指定空对象时的默认值
     */
    public static String toStringOrDefault(Object o, String defaultStr) {
        return o != null ? o.toString() : defaultStr;
    }

    private ObjectUtils() {}

}
