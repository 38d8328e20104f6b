/*
 * One default-configured ObjectMapper shared by all callers; any configure call on it changes the
 * JSON everywhere, so configure it before first use.
 */
package com.zalvidor.vip.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Holds the ObjectMapper shared by every class that writes or reads the JSON passed between the
 * VIP server and its clients.
 */
public final class JsonMapper {

    public static final ObjectMapper MAPPER = new ObjectMapper();

    private JsonMapper() {
    }
}
