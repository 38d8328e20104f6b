// Plays a caller of the library: a StompWebSocket on the JDK's WebSocket client, and a StompClient
// that sends a ClientResponse through a STOMP broker and reads it back. Run it from the project's
// root as the README says, with the broker in stubs/ started first.

import com.zalvidor.bigdata.vip.common.ClientResponse;
import com.zalvidor.bigdata.vip.common.Vocabulary;
import com.zalvidor.bigdata.vip.common.data.ReasonableSearchResponse;
import com.zalvidor.bigdata.vip.common.stomp.StompClient;
import com.zalvidor.bigdata.vip.common.stomp.StompWebSocket;
import com.zalvidor.vip.datatypes.names.AnswerNodeName;
import com.zalvidor.vip.datatypes.names.DynamicVocabularyName;
import com.zalvidor.vip.utils.JsonMapper;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs one round trip through a STOMP broker: it connects, subscribes under a fresh unique id,
 * sends a ClientResponse to the same destination, waits for it to come back, parses it, and then
 * releases everything in reverse order.
 */
public class Example {

    /**
     * The transport the caller hands to StompClient: each whole text or binary (UTF-8) message
     * goes to the client.
     */
    static class JdkStompWebSocket implements StompWebSocket, WebSocket.Listener {

        /**
         * onOpen calls client.onConnect at once, so bind must have set this field before connect
         * starts the handshake.
         */
        private StompClient client;
        private WebSocket webSocket;
        /**
         * Hold the fragments of one message until a fragment marked last arrives; they are cleared
         * after each whole message.
         */
        private final StringBuilder text = new StringBuilder();
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public void bind(final StompClient client) {
            this.client = client;
        }

        @Override
        public boolean isConnected() {
            // Counts as connected only while both directions are open, so a half-closed socket
            // reads as disconnected, and so does the state before connect.
            return webSocket != null && !webSocket.isOutputClosed() && !webSocket.isInputClosed();
        }

        @Override
        public void connect(final String uri) throws Exception {
            // Passing this registers the listener; get waits up to CONNECT_TIMEOUT ms for the
            // handshake and throws TimeoutException after that.
            webSocket = HttpClient.newHttpClient().newWebSocketBuilder().buildAsync(URI.create(uri), this)
                    .get(StompClient.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
        }

        @Override
        public void disconnect() {
            if (webSocket != null && !webSocket.isOutputClosed()) {
                // exceptionally turns a failed close into null, so join does not rethrow that
                // failure; join still waits for the close to be sent.
                webSocket.sendClose(WebSocket.NORMAL_CLOSURE, "").exceptionally(e -> null).join();
            }
        }

        @Override
        public void send(final String frame) throws Exception {
            // -1 means wait for the send with no time limit.
            send(frame, -1);
        }

        @Override
        public void send(final String frame, final long timeout) throws Exception {
            final CompletableFuture<WebSocket> sent = webSocket.sendText(frame, true);
            // A negative timeout waits without limit; zero or more waits that many milliseconds
            // and then throws TimeoutException.
            if (timeout >= 0) {
                sent.get(timeout, TimeUnit.MILLISECONDS);
            }
            else {
                sent.get();
            }
        }

        @Override
        public void onOpen(final WebSocket webSocket) {
            // The JDK client delivers nothing until request is called; asking for one message here
            // and again after each callback keeps delivery one message at a time.
            webSocket.request(1);
            client.onConnect();
        }

        @Override
        public CompletionStage<?> onText(final WebSocket webSocket, final CharSequence data, final boolean last) {
            text.append(data);
            if (last) {
                final String message = text.toString();
                // Clearing before the handoff leaves the buffer empty even if onMessage throws.
                text.setLength(0);
                client.onMessage(message);
            }
            webSocket.request(1);
            return null;
        }

        @Override
        public CompletionStage<?> onBinary(final WebSocket webSocket, final ByteBuffer data, final boolean last) {
            // The bytes are copied out because returning null lets the JDK reuse the ByteBuffer
            // right away.
            final byte[] chunk = new byte[data.remaining()];
            data.get(chunk);
            bytes.write(chunk, 0, chunk.length);
            if (last) {
                // Decoding only after the last fragment keeps a multi-byte UTF-8 character that is
                // split across fragments intact.
                final String message = bytes.toString(StandardCharsets.UTF_8);
                bytes.reset();
                client.onMessage(message);
            }
            webSocket.request(1);
            return null;
        }

        @Override
        public CompletionStage<?> onClose(final WebSocket webSocket, final int statusCode, final String reason) {
            client.onClose();
            return null;
        }
    }

    public static void main(final String[] args) throws Exception {
        final String uri = args.length > 0 ? args[0] : "ws://127.0.0.1:61614";
        final StompClient client = new StompClient("example", new JdkStompWebSocket());
        client.connect(uri);

        final String uniqueId = client.generateUniqueId();
        // The latch also makes the write to body[0] from the listener thread visible once await
        // returns.
        final CountDownLatch received = new CountDownLatch(1);
        final String[] body = new String[1];
        // Subscribing and sending with the same uniqueId puts both on "/queue/answers/<id>", so
        // the sent message comes back to this listener.
        final String subscriptionId = client.subscribe("/queue/answers", (headers, messageBody) -> {
            body[0] = messageBody;
            received.countDown();
        }, uniqueId);

        final Vocabulary cities = new Vocabulary(DynamicVocabularyName.CITY_NAME);
        cities.setAnswerNode(AnswerNodeName.REASONABLE_SEARCH);
        cities.addNotFeaturedTemplate("chicago");
        final ReasonableSearchResponse search = new ReasonableSearchResponse();
        search.setQuery("reasonable search in chicago");
        search.setPlainText("A search needs a warrant or probable cause.");
        final ClientResponse response = new ClientResponse();
        response.setMessageId(uniqueId);
        response.setAnswer("Here is what I found.");
        response.setDynamicVocabularies(Map.of(DynamicVocabularyName.CITY_NAME, cities));
        response.setActionResponse(search);
        client.send("/queue/answers", response, uniqueId);

        // The connect timeout doubles as the limit on how long to wait for the echo.
        if (!received.await(StompClient.CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)) {
            throw new IllegalStateException("No message was received from " + uri);
        }
        System.out.println("Received: " + body[0]);
        // Parsing the body again shows the vocabulary map and the ReasonableSearchResponse
        // subclass survive as JSON.
        System.out.println("Read back: " + JsonMapper.MAPPER.readValue(body[0], ClientResponse.class));

        // Unsubscribe before releasing the id and before disconnecting, which is the reverse of
        // setup.
        client.unsubscribe(subscriptionId);
        client.releaseUniqueId(uniqueId);
        client.disconnect();
    }
}
