/*
 * Each thread lazily builds its own formatter on its first get through initialValue; the pattern
 * carries no zone, so the JVM default zone applies.
 */
package com.zalvidor.vip.utils;

import java.text.SimpleDateFormat;

/**
 * One SimpleDateFormat of the date-time format per thread, since SimpleDateFormat is not thread-safe.
 */
public class ThreadLocalDateTimeFormat extends ThreadLocal<SimpleDateFormat> {

    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat(FORMAT);
    }
}
