/*
 * Carries the server's reply to a client request: a message id, the query, the answer text, the
 * resolved action name, its parameters keyed by name, dynamic vocabularies keyed by
 * DynamicVocabularyName, and an action response. Fields are reached only through plain getters and
 * setters, which do no checks, and toString serializes the object to JSON through the shared
 * MAPPER.
 */
package com.zalvidor.bigdata.vip.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zalvidor.bigdata.vip.common.data.AbstractActionResponse;
import com.zalvidor.vip.datatypes.names.DynamicVocabularyName;
import com.zalvidor.vip.datatypes.parameters.AbstractParameter;
import com.zalvidor.vip.utils.JsonMapper;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ClientResponse {

    protected String messageId;
    protected String query;
    protected String answer;

    /**
     * Holds the action as a plain String, unlike the typed names used as vocabulary keys.
     */
    protected String resolvedAction;

    protected Map<String, AbstractParameter> actionParameters;
    protected Map<DynamicVocabularyName, Vocabulary> dynamicVocabularies;
    protected AbstractActionResponse actionResponse;
    
    @Override
    public String toString() {
    	try {
    		return JsonMapper.MAPPER.writeValueAsString(this);
    	} catch (Throwable t) {
    		return String.valueOf((Object) null);
    	}
    }

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getResolvedAction() {
		return resolvedAction;
	}

	public void setResolvedAction(String resolvedAction) {
		this.resolvedAction = resolvedAction;
	}

	public Map<String, AbstractParameter> getActionParameters() {
		return actionParameters;
	}

	public void setActionParameters(Map<String, AbstractParameter> actionParameters) {
		this.actionParameters = actionParameters;
	}

	public Map<DynamicVocabularyName, Vocabulary> getDynamicVocabularies() {
		return dynamicVocabularies;
	}

	public void setDynamicVocabularies(Map<DynamicVocabularyName, Vocabulary> dynamicVocabularies) {
		this.dynamicVocabularies = dynamicVocabularies;
	}

	public AbstractActionResponse getActionResponse() {
		return actionResponse;
	}

	public void setActionResponse(AbstractActionResponse actionResponse) {
		this.actionResponse = actionResponse;
	}
}
