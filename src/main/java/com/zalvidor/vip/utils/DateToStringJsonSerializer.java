/*
 * Writes a Date as a JSON string using the per-thread formatter from ThreadLocalDateTimeFormat, so
 * the text has no milliseconds and no zone and is rendered in the JVM default zone.
 */
package com.zalvidor.vip.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a Date in the date-time format that StringToDateJsonDeserializer reads.
 */
public class DateToStringJsonSerializer extends JsonSerializer<Date> {

    /**
     * Static, so every instance shares one ThreadLocal and each thread builds its formatter only
     * once.
     */
    private static final ThreadLocalDateTimeFormat DATE_TIME_FORMAT = new ThreadLocalDateTimeFormat();

    @Override
    public void serialize(final Date date, final JsonGenerator generator, final SerializerProvider provider)
            throws IOException {
        generator.writeString(DATE_TIME_FORMAT.get().format(date));
    }
}
