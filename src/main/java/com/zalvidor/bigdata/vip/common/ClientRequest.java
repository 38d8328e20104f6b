/*
 * Holds the JSON body a client device sends: an array of speech alternatives, each a query text
 * with a confidence, and settings carrying a language and a timezone. Every level ignores unknown
 * JSON properties, so extra fields from the device do not fail binding, and toString renders the
 * whole object back to JSON.
 */
package com.zalvidor.bigdata.vip.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalvidor.vip.utils.JsonMapper;

/**
 * POJO to wrap the data from the client device to the VIP server.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ClientRequest {

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Speech {
		
		protected String query;
		/**
		 * Boxed, so a missing confidence stays null instead of 0.
		 */
		protected Float confidence;

		public String getQuery() {
			return query;
		}

		public void setQuery(String query) {
			this.query = query;
		}

		public Float getConfidence() {
			return confidence;
		}

		public void setConfidence(Float confidence) {
			this.confidence = confidence;
		}
	}

	@JsonIgnoreProperties(ignoreUnknown=true)
	public static class Settings {

		protected String lang;
		protected String timezone;

		public String getLang() {
			return lang;
		}

		public void setLang(String lang) {
			this.lang = lang;
		}

		public String getTimezone() {
			return timezone;
		}

		public void setTimezone(String timezone) {
			this.timezone = timezone;
		}
	}

    protected Speech[] speech;
    protected Settings settings;
    
    @Override
    public String toString() {
    	try {
    		return JsonMapper.MAPPER.writeValueAsString(this);
    	} catch (Throwable t) {
    		// The cast picks String.valueOf(Object), which yields the text "null"; the char[]
    		// overload would throw instead.
    		return String.valueOf((Object) null);
    	}
    }

	public Speech[] getSpeech() {
		return speech;
	}

	public void setSpeech(Speech[] speech) {
		this.speech = speech;
	}

	public Settings getSettings() {
		return settings;
	}

	public void setSettings(Settings settings) {
		this.settings = settings;
	}
	
}
