/*
 * Lazily builds one HHmm formatter per thread on the first get, so "0930" reads as 09:30 in the
 * JVM default zone.
 */
package com.zalvidor.vip.utils;

import java.text.SimpleDateFormat;

/**
 * One SimpleDateFormat per thread for non-split times such as "0930", since SimpleDateFormat is not thread-safe.
 */
public class ThreadNonSplitTimeFormat extends ThreadLocal<SimpleDateFormat> {

    private static final String FORMAT = "HHmm";

    @Override
    protected SimpleDateFormat initialValue() {
        return new SimpleDateFormat(FORMAT);
    }
}
