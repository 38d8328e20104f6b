/*
 * Search response echoing the query and carrying the result as plain text, with one FAIL code.
 */
package com.zalvidor.bigdata.vip.common.data;

public class ReasonableSearchResponse extends AbstractActionResponse {

    public static enum ErrorCode implements Code {
        // Failed to search
        FAIL;
    }

    /**
     * Query string as given to the setter; null until set.
     */
    protected String query;
    protected String plainText;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }
}
