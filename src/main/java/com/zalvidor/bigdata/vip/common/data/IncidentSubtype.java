/*
 * Incident subtypes, with UNKNOWN for values that match none.
 */
package com.zalvidor.bigdata.vip.common.data;

public enum IncidentSubtype {
    GENERAL,
    ROBBERY,
    THEFT,
    BATTERY,
    BURGLARY,
    UNKNOWN;
}
