/*
 * Only these names make a Vocabulary dynamic, as VocabularyTest checks by constant name.
 */
package com.zalvidor.vip.datatypes.names;

/**
 * The names of the vocabularies that are filled at run time.
 */
public enum DynamicVocabularyName {
    CITY_NAME,
    INCIDENT_TYPE;
}
