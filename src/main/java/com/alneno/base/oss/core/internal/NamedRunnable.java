package com.alneno.base.oss.core.internal;

import java.io.IOException;
import java.util.Locale;

/** 运行时以格式串和参数生成的名称命名线程的 Runnable；子类在 execute() 中执行任务。 */
public abstract class NamedRunnable implements Runnable {
    public final String name;

    public NamedRunnable(String format, Object... args) {
        this.name = String.format(Locale.US, format, args);
    }

    public abstract void execute() throws IOException;

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }
}
