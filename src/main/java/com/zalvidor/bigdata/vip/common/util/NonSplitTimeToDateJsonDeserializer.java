/*
 * Converts the current JSON token's text into a Date for Jackson, using the formatter returned by
 * the static NON_SPLIT_TIME_FORMAT's get().
 */
package com.zalvidor.bigdata.vip.common.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.zalvidor.vip.utils.ThreadNonSplitTimeFormat;

import java.io.IOException;
import java.util.Date;

public class NonSplitTimeToDateJsonDeserializer extends JsonDeserializer<Date> {

	private static ThreadNonSplitTimeFormat NON_SPLIT_TIME_FORMAT = new ThreadNonSplitTimeFormat();

	@Override
	public Date deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
		String time = parser.getText();
		try {
			return NON_SPLIT_TIME_FORMAT.get().parse(time);
		} catch (Throwable e) {
			// Any Throwable from reading or parsing the text becomes a null field value, so bad
			// input does not abort deserialization.
			return null;
		}
	}

}
