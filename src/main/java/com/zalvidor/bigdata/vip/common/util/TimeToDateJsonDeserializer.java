/*
 * Converts the current JSON token's text into a Date for Jackson, normalising two-part
 * colon-separated values before parsing and rethrowing any failure as an unchecked exception.
 */
package com.zalvidor.bigdata.vip.common.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.zalvidor.vip.utils.ThreadLocalTimeFormat;

import java.io.IOException;
import java.util.Date;

public class TimeToDateJsonDeserializer extends JsonDeserializer<Date> {

	private static ThreadLocalTimeFormat LOCAL_TIME_FORMAT = new ThreadLocalTimeFormat();

	@Override
	public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
		String time = parser.getText();
		// add missing seconds to hh:mm values
		if (time.split(":").length == 2) {
			// For example, "09:30" splits into two parts and becomes "09:30:00", while "09:30:15"
			// gives three parts and is left as it is.
			time = time +":00";
		}
		try {
			return LOCAL_TIME_FORMAT.get().parse(time);
		} catch (Throwable e) {
			throw new RuntimeException(e);
		}
	}
}
