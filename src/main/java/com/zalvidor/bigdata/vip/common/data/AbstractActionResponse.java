/*
 * Base of the action responses: holds a result Code and renders itself as JSON, with concrete
 * class names kept in an "@class" property for polymorphic reading back.
 */
package com.zalvidor.bigdata.vip.common.data;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.zalvidor.vip.utils.JsonMapper;

@JsonTypeInfo(use=JsonTypeInfo.Id.CLASS, include=JsonTypeInfo.As.PROPERTY, property="@class")
public abstract class AbstractActionResponse {

    /**
     * Code implementations are enums in several classes, so each serialized code also records its
     * class to be restored correctly.
     */
    @JsonTypeInfo(use=JsonTypeInfo.Id.CLASS, include=JsonTypeInfo.As.PROPERTY, property="@class")
    public static interface Code {
    }

    public static enum SuccessCode implements Code {
        SUCCESS
    }

    protected Code code;

    @Override
    public String toString() {
        try {
            return JsonMapper.MAPPER.writeValueAsString(this);
        }
        catch (Throwable e) {
            return String.valueOf((Object) null);
        }
    }

    public Code getCode() {
        return code;
    }

    public void setCode(final Code code) {
        this.code = code;
    }
}
