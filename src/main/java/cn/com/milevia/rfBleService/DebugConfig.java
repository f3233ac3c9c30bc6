/*
 * Compile-time debug switch; as a static final constant its value is inlined wherever it is read.
 */
package cn.com.milevia.rfBleService;

public final class DebugConfig {
    public static final boolean DEBUG = true;
}
