/*
 * Process-wide uncaught-exception hook: init installs the single instance as the default handler
 * and remembers the one it replaced, and each uncaught exception is logged and then passed on to
 * that previous handler if there was one.
 */
package com.talnolin.mis.mmsdk.common.utils.log;

/**
 * 全局未捕获异常处理：记录日志后交给系统原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        // 重复初始化时不能把自己设为自己的下一级
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        MMLog.et(TAG, e, "未捕获的异常，线程：", t.getName());
        // With no earlier handler the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
