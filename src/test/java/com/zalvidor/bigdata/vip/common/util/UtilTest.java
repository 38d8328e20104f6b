/*
 * Checks the date deserializers and MathUtils: each reader parses its own pattern into a Date in
 * the JVM default zone, bad text either throws or gives null depending on the reader, and
 * getConfidence matches its lookup table, is larger at 0.2 than at 0.8, and stays finite at zero.
 */
package com.zalvidor.bigdata.vip.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.zalvidor.vip.utils.JsonMapper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class UtilTest {

    /**
     * Public fields let Jackson set each one directly through the deserializer named on it.
     */
    public static class Times {
        @JsonDeserialize(using = TimeToDateJsonDeserializer.class)
        public Date time;
        @JsonDeserialize(using = NonSplitTimeToDateJsonDeserializer.class)
        public Date nonSplitTime;
        @JsonDeserialize(using = StringToDateJsonDeserializer.class)
        public Date dateTime;
    }

    /**
     * Builds a one-property JSON object by concatenation, so the value must not contain quotes or
     * backslashes.
     */
    private static Times read(final String field, final String value) throws Exception {
        return JsonMapper.MAPPER.readValue("{\"" + field + "\":\"" + value + "\"}", Times.class);
    }

    private static String format(final Date date) {
        // Formats in the JVM default zone; time-only values therefore show the epoch day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Test
    void deserializersParseTheirFormats() throws Exception {
        assertEquals("1970-01-01 09:30:00", format(read("time", "09:30").time));
        // The time reader accepts both HH:mm and HH:mm:ss.
        assertEquals("1970-01-01 09:30:15", format(read("time", "09:30:15").time));
        assertEquals("1970-01-01 09:30:00", format(read("nonSplitTime", "0930").nonSplitTime));
        assertEquals("2026-03-04 05:06:07", format(read("dateTime", "2026-03-04T05:06:07").dateTime));
    }

    @Test
    void badValuesThrowOrGiveNull() throws Exception {
        // The time and date-time readers throw JsonMappingException on text they cannot parse,
        // including a date with no time part.
        assertThrows(JsonMappingException.class, () -> read("time", "half past nine"));
        assertThrows(JsonMappingException.class, () -> read("dateTime", "2026-03-04"));
        // The non-split reader gives null on bad text instead of throwing.
        assertNull(read("nonSplitTime", "nine").nonSplitTime);
    }

    @Test
    void confidenceTableAndCurve() {
        // At 0.5 the computed value must equal table entry 500 exactly, not just approximately.
        assertEquals(MathUtils.getConfidence(3, 0.5), MathUtils.NORMALIZED_DISTANCE_CONFIDENCE_VALUES[500]);
        // 1 / P(1.5, 0.25), the chi-square distribution with 3 degrees of freedom at 0.5, is 12.33.
        assertEquals(12.33, MathUtils.getConfidence(3, 0.5), 0.05);
        assertTrue(MathUtils.getConfidence(3, 0.2) > MathUtils.getConfidence(3, 0.8));
        // A distance of zero must still yield a finite number.
        assertTrue(Double.isFinite(MathUtils.getConfidence(3, 0)));
    }
}
