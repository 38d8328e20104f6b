/*
 * Response listing past incident reports, with one FAIL code for retrieval errors. Each report
 * keeps a normalized type and subtype next to the raw text they came from, a case number, a date
 * and a location. Dates pass through custom JSON converters on both the getter and the setter so
 * the serialized form and the parsed form match.
 */
package com.zalvidor.bigdata.vip.common.data;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.zalvidor.bigdata.vip.common.util.StringToDateJsonDeserializer;
import com.zalvidor.vip.utils.DateToStringJsonSerializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IncidentHistoryResponse extends AbstractActionResponse {

    public static enum ErrorCode implements Code {
        // Failed to retrieve incident history 
        FAIL;
    }

    /**
     * Holds one incident; every field is null until its setter runs.
     */
    public static class IncidentReport {
        /**
         * Normalized category; originalIncidentType keeps the unmapped text, which matters when
         * this is UNKNOWN.
         */
        protected IncidentType incidentType;
        protected String originalIncidentType;
        /**
         * Same split as type: a normalized subtype plus the raw source text.
         */
        protected IncidentSubtype incidentSubtype;
        protected String originalIncidentSubtype;
        protected String caseNumber;
        protected Date date;
        /**
         * Boxed Double array so individual coordinates can be null; its length and order are not
         * checked here.
         */
        protected Double[] location;

        public IncidentType getIncidentType() {
            return incidentType;
        }

        public void setIncidentType(final IncidentType incidentType) {
            this.incidentType = incidentType;
        }

        public String getOriginalIncidentType() {
            return originalIncidentType;
        }

        public void setOriginalIncidentType(String originalIncidentType) {
            this.originalIncidentType = originalIncidentType;
        }

        public IncidentSubtype getIncidentSubtype() {
            return incidentSubtype;
        }

        public void setIncidentSubtype(final IncidentSubtype incidentSubtype) {
            this.incidentSubtype = incidentSubtype;
        }

        public String getOriginalIncidentSubtype() {
            return originalIncidentSubtype;
        }

        public void setOriginalIncidentSubtype(String originalIncidentSubtype) {
            this.originalIncidentSubtype = originalIncidentSubtype;
        }

        public String getCaseNumber() {
            return caseNumber;
        }

        public void setCaseNumber(final String caseNumber) {
            this.caseNumber = caseNumber;
        }
        
        /**
         * Serialized as a string by DateToStringJsonSerializer rather than Jackson's default
         * numeric timestamp.
         */
        @JsonSerialize(using = DateToStringJsonSerializer.class)
        public Date getDate() {
            return date;
        }
        
        /**
         * Parsed back with StringToDateJsonDeserializer, the reading counterpart of the getter's
         * serializer.
         */
        @JsonDeserialize(using = StringToDateJsonDeserializer.class)
        public void setDate(final Date date) {
            this.date = date;
        }

        public Double[] getLocation() {
            return location;
        }

        public void setLocation(Double[] location) {
            this.location = location;
        }
    }

    /**
     * Starts as an empty list, so a response with no reports serializes as [] and the getter is
     * non-null unless null is passed to the setter.
     */
    protected List<IncidentReport> incidentReports = new ArrayList<IncidentHistoryResponse.IncidentReport>(0);

    public List<IncidentReport> getIncidentReports() {
        return incidentReports;
    }

    public void setIncidentReports(List<IncidentReport> incidentReports) {
        this.incidentReports = incidentReports;
    }
}
