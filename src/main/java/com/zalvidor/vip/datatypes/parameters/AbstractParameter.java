package com.zalvidor.vip.datatypes.parameters;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Base of the action parameters; the class name is written in "@class", so a parameter reads
 * back as the subclass it was written from.
 */
@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS, include=JsonTypeInfo.As.PROPERTY, property="@class")
public abstract class AbstractParameter {
}
