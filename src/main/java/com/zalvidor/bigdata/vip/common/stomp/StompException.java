/*
 * Error type for STOMP failures. Its message is the description when one is given, otherwise the
 * cause's toString, and null only when both are null. The description itself may stay null.
 */
package com.zalvidor.bigdata.vip.common.stomp;

public class StompException extends Exception {

    private static final long serialVersionUID = 1L;

    final String description;

    public StompException(final Throwable cause) {
        this(cause, null);
    }

    public StompException(final String message) {
        this(null, message);
    }

    public StompException(final Throwable cause, final String description) {
        super((description != null || cause == null) ? description : cause.toString(), cause);
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
