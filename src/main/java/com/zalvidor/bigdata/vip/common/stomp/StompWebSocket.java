/*
 * Transport StompClient drives: bind registers the client for callbacks, then connect, send frames
 * and disconnect.
 */
package com.zalvidor.bigdata.vip.common.stomp;

public interface StompWebSocket {

    void bind(final StompClient client);

    boolean isConnected();

    void connect(String uri) throws Exception;

    void disconnect();

    void send(final String frame) throws Exception;

    void send(final String frame, final long timeout) throws Exception;
}
