/*
 * Jackson deserializer for Date fields that hands the current token's text unchanged to the
 * formatter returned by DATE_TIME_FORMAT's get().
 */
package com.zalvidor.bigdata.vip.common.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.zalvidor.vip.utils.ThreadLocalDateTimeFormat;

import java.io.IOException;
import java.util.Date;

/**
 * Parses a date-time string into a Date; unparsable input fails with a RuntimeException.
 */
public class StringToDateJsonDeserializer extends JsonDeserializer<Date> {
  private static final ThreadLocalDateTimeFormat DATE_TIME_FORMAT = new ThreadLocalDateTimeFormat();

  @Override
  public synchronized Date deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
    try {
      return DATE_TIME_FORMAT.get().parse(parser.getText());
    } catch (Throwable e) {
      // The original Throwable is kept as the cause, so the parse error stays in the stack trace.
      throw new RuntimeException(e);
    }
  }

}
