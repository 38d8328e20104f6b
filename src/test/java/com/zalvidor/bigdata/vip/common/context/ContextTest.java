/*
 * Checks that a ContextResponse keeps its invalid data fields and its missed and invalid parameter
 * sets across a JSON round trip, and that CityName.isMember accepts one name and refuses another.
 */
package com.zalvidor.bigdata.vip.common.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvidor.vip.datatypes.names.DataFieldName;
import com.zalvidor.vip.utils.JsonMapper;

import java.util.Arrays;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ContextTest {

    @Test
    void contextResponseRoundTrip() throws Exception {
        final ContextResponse response = new ContextResponse();
        // The timezone value is not a real zone; the response only reports it as a string, so the
        // value must come back unchanged.
        response.setInvalidDataFields(Arrays.asList(new ContextResponse.DataField(DataFieldName.TIMEZONE, "Mars/Olympus")));
        response.setMissedParameters(Set.of("date"));
        // Sets compare without regard to order, so the order in which Jackson writes and reads the
        // set elements does not affect the check.
        response.setInvalidParameters(Set.of("area", "radius"));

        final ContextResponse read = JsonMapper.MAPPER.readValue(response.toString(), ContextResponse.class);
        // The enum name and the string value of each DataField are both kept across the trip.
        assertEquals(DataFieldName.TIMEZONE, read.getInvalidDataFields().get(0).getName());
        assertEquals("Mars/Olympus", read.getInvalidDataFields().get(0).getValue());
        assertEquals(Set.of("date"), read.getMissedParameters());
        assertEquals(Set.of("area", "radius"), read.getInvalidParameters());
    }

    @Test
    void cityNameMembershipIgnoresCase() {
        assertTrue(CityName.isMember("chicago"));
        assertFalse(CityName.isMember("Boston"));
    }
}
