/*
 * ContextResponse.DataField holds one of these, and Jackson writes it by constant name.
 */
package com.zalvidor.vip.datatypes.names;

/**
 * The names of the client data fields that a context response reports on.
 */
public enum DataFieldName {
    LANG,
    TIMEZONE;
}
