/*
 * A plain enum with no fields, which Jackson writes as its constant name.
 */
package com.zalvidor.vip.datatypes.names;

/**
 * The features of a vocabulary entry's output vector, one vector slot each.
 */
public enum FeatureName {
    FORMALITY,
    DETAIL;
}
