/*
 * Lazily builds one HH:mm:ss formatter per thread on the first get, working in the JVM default
 * zone.
 */
package com.zalvidor.vip.utils;

import java.text.SimpleDateFormat;

/**
 * One SimpleDateFormat of the time format per thread, since SimpleDateFormat is not thread-safe.
 */
public class ThreadLocalTimeFormat extends ThreadLocal<SimpleDateFormat> {

    private static final String FORMAT = "HH:mm:ss";

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat(FORMAT);
    }
}
