/*
 * Names the kinds of context: dialog, NGPS and situational awareness.
 */
package com.zalvidor.bigdata.vip.common.context;

public enum ContextType {
    // Dialog context
    DIALOG,
    NGPS,
    // Situational awareness context
    SITUATIONAL;
}
