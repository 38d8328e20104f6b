/*
 * Incident categories, with UNKNOWN for values that match none.
 */
package com.zalvidor.bigdata.vip.common.data;

public enum IncidentType {
    GENERAL,
    CRIME,
    EMS,
    FIRE,
    UNKNOWN;
}
