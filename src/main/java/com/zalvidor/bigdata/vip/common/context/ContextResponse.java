/*
 * Bundles a context check result as a JSON-ready bean: parameters keyed by name, DataField
 * name/value pairs whose values were rejected, and sets of missed and invalid parameter names. All
 * four collections start as null and are only filled through their setters. toString renders the
 * whole object through JsonMapper.
 */
package com.zalvidor.bigdata.vip.common.context;

import com.zalvidor.vip.datatypes.names.DataFieldName;
import com.zalvidor.vip.datatypes.parameters.AbstractParameter;
import com.zalvidor.vip.utils.JsonMapper;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContextResponse {
    /**
     * A field name paired with the raw string value it carried; the no-argument constructor plus
     * setters allow bean-style population.
     */
    public static class DataField {
        protected DataFieldName name;
        protected String value;

        public DataField() {}

        public DataField(DataFieldName name, String value) {
            this.name = name;
            this.value = value;
        }

        public DataFieldName getName() {
            return name;
        }

        public void setName(DataFieldName name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Parameter objects keyed by a string name; null until setParameters is called.
     */
    protected Map<String, AbstractParameter> parameters;
    protected List<DataField> invalidDataFields;
    protected Set<String> missedParameters;
    protected Set<String> invalidParameters;

    /**
     * Any failure during serialization, including an Error, yields the literal string "null"
     * instead of an exception, so printing or logging this object never throws.
     */
    @Override
    public String toString() {
        try {
            return JsonMapper.MAPPER.writeValueAsString(this);
        }
        catch (Throwable e) {
            return String.valueOf((Object) null);
        }
    }

    public Map<String, AbstractParameter> getParameters() {
        return parameters;
    }

    public void setParameters(final Map<String, AbstractParameter> parameters) {
        this.parameters = parameters;
    }
    
    public List<DataField> getInvalidDataFields() {
        return invalidDataFields;
    }

    public void setInvalidDataFields(List<DataField> invalidDataFields) {
        this.invalidDataFields = invalidDataFields;
    }

    public Set<String> getMissedParameters() {
        return missedParameters;
    }

    public void setMissedParameters(final Set<String> missedParameters) {
        this.missedParameters = missedParameters;
    }

    public Set<String> getInvalidParameters() {
        return invalidParameters;
    }

    public void setInvalidParameters(final Set<String> invalidParameters) {
        this.invalidParameters = invalidParameters;
    }
}
