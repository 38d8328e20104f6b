/*
 * Drives StompClient through BrokerWebSocket, an in-memory transport that decodes each outgoing
 * frame, records it, and answers CONNECT with CONNECTED so the handshake finishes synchronously.
 * The tests check the order and headers of a full session's frames, that a MESSAGE reaches only
 * the listener of its subscription id and none after unsubscribe, that calls made before
 * connecting or with an empty destination throw StompException without sending anything, and that
 * StompFrame.decode accepts CRLF line ends and stops the body at NUL.
 */
package com.zalvidor.bigdata.vip.common.stomp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StompClientTest {

    /**
     * Records the frames the client sends and answers as a broker would.
     */
    static class BrokerWebSocket implements StompWebSocket {

        /**
         * Decoded frames in the order they were sent, so the tests can compare commands and
         * headers instead of raw text.
         */
        final List<StompFrame.Frame> frames = new ArrayList<StompFrame.Frame>();
        StompClient client;
        boolean open;

        @Override
        public void bind(final StompClient client) {
            this.client = client;
        }

        @Override
        public boolean isConnected() {
            return open;
        }

        @Override
        public void connect(final String uri) {
            open = true;
            // Opens and then calls onConnect on the calling thread, so client.connect returns with
            // the callback already run.
            client.onConnect();
        }

        @Override
        public void disconnect() {
            open = false;
            client.onClose();
        }

        @Override
        public void send(final String frame) throws Exception {
            send(frame, -1);
        }

        @Override
        public void send(final String frame, final long timeout) throws Exception {
            // Every outgoing frame must end in NUL; it is stripped before decoding, so decode only
            // ever sees the command, the headers and the body.
            assertEquals(StompFrame.NULL_CHAR, frame.charAt(frame.length() - 1));
            final StompFrame.Frame decoded = StompFrame.decode(frame.substring(0, frame.length() - 1));
            frames.add(decoded);
            if (decoded.command == StompCommand.CONNECT) {
                // The reply has a newline after the NUL, which the client's parser must tolerate,
                // since this is the handshake answer.
                client.onMessage("CONNECTED\nversion:1.2\n\n\0\n");
            }
        }

        void deliver(final String subscriptionId, final String body) {
            // This MESSAGE frame has no content-length header, so the body ends at the NUL; the
            // subscription header decides which listener gets it.
            client.onMessage("MESSAGE\nsubscription:" + subscriptionId + "\ndestination:/queue/answers\n\n" + body + "\0");
        }
    }

    /**
     * JUnit creates a fresh test instance for each method, so every test starts with an empty
     * frame list and a new client.
     */
    private final BrokerWebSocket broker = new BrokerWebSocket();
    private final StompClient client = new StompClient("device", broker);

    @Test
    void framesOfConnectSubscribeSendUnsubscribeAndDisconnect() throws Exception {
        client.connect("ws://broker");
        assertTrue(client.isConnected());
        final String uniqueId = client.generateUniqueId();
        final String subscriptionId = client.subscribe("/queue/answers", (headers, body) -> { }, uniqueId);
        // "í" takes two bytes in UTF-8, so the body {"answer":"sí"} is 15 characters long but 16
        // bytes.
        client.send("/queue/answers", Map.of("answer", "sí"), uniqueId);
        client.unsubscribe(subscriptionId);
        client.disconnect();
        assertFalse(client.isConnected());

        final List<StompFrame.Frame> frames = broker.frames;
        assertEquals(Arrays.asList(StompCommand.CONNECT, StompCommand.SUBSCRIBE, StompCommand.SEND,
                StompCommand.UNSUBSCRIBE, StompCommand.DISCONNECT),
                Arrays.asList(frames.stream().map(frame -> frame.command).toArray()));
        // The unique id is appended as a path segment, so this subscription and the send to it
        // share the destination "/queue/answers/<id>".
        assertEquals("/queue/answers/" + uniqueId, frames.get(1).headers.get(StompFrame.DESTINATION_HEADER));
        assertEquals(subscriptionId, frames.get(1).headers.get(StompFrame.ID_HEADER));
        final StompFrame.Frame send = frames.get(2);
        assertEquals("/queue/answers/" + uniqueId, send.headers.get(StompFrame.DESTINATION_HEADER));
        assertEquals("{\"answer\":\"sí\"}", send.body);
        assertEquals(StompFrame.APPLICATION_JSON_TYPE, send.headers.get(StompFrame.CONTENT_TYPE_HEADER));
        // The content-length header counts UTF-8 bytes, not characters, so here it must be 16.
        assertEquals(String.valueOf(send.body.getBytes(StandardCharsets.UTF_8).length), send.headers.get(StompFrame.CONTENT_LENGTH_HEADER));
        assertEquals(subscriptionId, frames.get(3).headers.get(StompFrame.ID_HEADER));
    }

    @Test
    void messageReachesOnlyItsOwnSubscription() throws Exception {
        client.connect("ws://broker");
        final List<String> first = new ArrayList<String>();
        final List<String> second = new ArrayList<String>();
        final String firstId = client.subscribe("/queue/answers", (headers, body) -> first.add(body));
        client.subscribe("/queue/alerts", (headers, body) -> second.add(body));

        broker.deliver(firstId, "{\"answer\":\"yes\"}");
        client.unsubscribe(firstId);
        // The same subscription id delivered after unsubscribe reaches no listener, so first keeps
        // one body.
        broker.deliver(firstId, "{\"answer\":\"late\"}");
        assertEquals(Arrays.asList("{\"answer\":\"yes\"}"), first);
        assertTrue(second.isEmpty());
    }

    @Test
    void emptyDestinationAndClosedConnectionAreRefused() throws Exception {
        final StompListener listener = (headers, body) -> { };
        // Before connect, both subscribe and send throw StompException.
        assertThrows(StompException.class, () -> client.subscribe("/queue/answers", listener));
        assertThrows(StompException.class, () -> client.send("/queue/answers", "{}"));
        client.connect("ws://broker");
        assertThrows(StompException.class, () -> client.subscribe("", listener));
        assertThrows(StompException.class, () -> client.send("", "{}"));
        // Only the CONNECT frame reached the transport, so the refused calls wrote nothing.
        assertEquals(1, broker.frames.size());
    }

    @Test
    void decodeReadsCarriageReturnLineEnds() throws Exception {
        final StompFrame.Frame frame = StompFrame.decode(
                "MESSAGE\r\nsubscription:device-1\r\ncontent-type: application/json\r\n\r\n{\"a\":\"b\"}");
        assertEquals(StompCommand.MESSAGE, frame.command);
        assertEquals(Map.of("subscription", "device-1", "content-type", "application/json"), frame.headers);
        assertEquals("{\"a\":\"b\"}", frame.body);
    }

    @Test
    void decodeEndsTheBodyAtTheNullCharacter() throws Exception {
        final String frame = StompFrame.encode(StompCommand.SEND, Map.of("destination", "/queue/answers"), "{\"a\":\"b\"}");
        // encode ends the frame with NUL; the extra newline after it does not become part of the
        // body.
        assertEquals("{\"a\":\"b\"}", StompFrame.decode(frame + "\n").body);
    }
}
