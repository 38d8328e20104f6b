/*
 * Jackson writes and reads these by constant name, so renaming one changes the JSON.
 */
package com.zalvidor.vip.datatypes.names;

/**
 * The answer nodes a vocabulary can be associated with.
 */
public enum AnswerNodeName {
    CRIME_PREDICTION,
    INCIDENT_HISTORY,
    REASONABLE_SEARCH;
}
