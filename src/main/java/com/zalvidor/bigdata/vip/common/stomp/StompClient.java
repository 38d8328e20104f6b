/*
 * Runs a STOMP session over a pluggable StompWebSocket: the constructor binds itself to the
 * socket, which then calls onConnect, onClose and onMessage. connect opens the socket, sends
 * CONNECT and blocks until onMessage sees a CONNECTED frame; only then do subscribe, unsubscribe
 * and send pass their connection check. Outgoing frames are built by StompFrame.encode, and
 * incoming text is split on NUL, decoded and routed by its subscription header to the listener
 * kept in the subscriptions map. That map and the uniqueIDs set are each guarded by locking on the
 * collection itself.
 */
package com.zalvidor.bigdata.vip.common.stomp;

import com.zalvidor.vip.utils.Editor;
import com.zalvidor.vip.utils.JsonMapper;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StompClient {

    private static final Logger LOG = LoggerFactory.getLogger(StompClient.class);

    /**
     * Milliseconds for the whole connect, counting the time spent opening the socket, not only the
     * wait for CONNECTED.
     */
    public static final int CONNECT_TIMEOUT = 15000;
    /**
     * Milliseconds handed to the socket when sending the DISCONNECT frame.
     */
    public static final int DISCONNECT_TIMEOUT = 10000;

    /**
     * Generated ids take the form prefix-millis-random with the random part in 0..999999, e.g.
     * "c1-1234-42".
     */
    static final int MAX_RANDOM_VALUE = 1000000;
    static final String ID_FORMAT = "%s-%d-%d";

    final String clientId;
    final StompWebSocket websocket;
    /**
     * Ids issued by generateUniqueId and not yet released; the set is the lock for every access.
     */
    final Set<String> uniqueIDs;
    final Random random;

    /**
     * Set only after CONNECTED arrives and cleared by onClose and disconnect; isConnected also
     * asks the socket.
     */
    boolean connected;
    /**
     * Created fresh by each connect and counted down by onMessage on CONNECTED; null after
     * disconnect.
     */
    CountDownLatch connectLatch;
    /**
     * Subscription id to listener; replaced by a new empty map on every connect and disconnect, so
     * earlier ids stop routing.
     */
    Map<String, StompListener> subscriptions;

    public StompClient(final String clientId, final StompWebSocket websocket) {
        this.clientId = clientId;
        this.websocket = websocket;
        uniqueIDs = new HashSet<String>();
        random = new Random(System.currentTimeMillis());
        // Gives the socket this client so it can deliver the callbacks below.
        websocket.bind(this);
    }

    // WebSocket callbacks

    public void onConnect() {
        LOG.info("WebSocket connection was opened");
    }

    /**
     * Only the flag is cleared; listeners and the latch stay until the next disconnect or connect.
     */
    public void onClose() {
        connected = false;
        LOG.info("WebSocket connection was closed");
    }

    /**
     * One socket message may pack several frames, each ended by NUL; "A\0B\0" is handled as frames
     * "A" then "B". Text after the last NUL is logged and dropped.
     */
    public void onMessage(final String message) {
        int fromIndex = 0;
        int index;
        String frameString;
        StompFrame.Frame frame;
        String id;
        StompListener listener;
        final int length = message.length();
        while (fromIndex < length) {
            index = message.indexOf(StompFrame.NULL_CHAR, fromIndex);
            if (index >= 0) {
                frameString = message.substring(fromIndex, index);
                // Step past the NUL so the next search starts at the following frame.
                fromIndex = index + 1;
                try {
                    // Each frame is decoded and handled inside its own try, so one bad frame is
                    // logged and the rest of the message still runs.
                    frame = StompFrame.decode(frameString);
                    switch (frame.command) {
                    case CONNECTED:
                        LOG.info("CONNECTED message was received");
                        // Releases the thread waiting in connect.
                        connectLatch.countDown();
                        break;
                    case MESSAGE:
                        if (!frame.headers.containsKey(StompFrame.SUBSCRIPTION_HEADER)) {
                            LOG.error("There is no subscription ID in the message: {}", frameString);
                            break;
                        }
                        id = frame.headers.get(StompFrame.SUBSCRIPTION_HEADER);
                        LOG.info("Received message for subscription ID: {}", id);
                        // Only the lookup holds the lock; the listener runs outside it so a slow
                        // listener does not block subscribe or unsubscribe.
                        synchronized (subscriptions) {
                            listener = subscriptions.get(id);
                        }
                        // Frames for ids no longer registered, such as after unsubscribe or
                        // reconnect, are dropped.
                        if (listener != null) {
                            listener.message(frame.headers, frame.body);
                        }
                        break;
                    // RECEIPT and ERROR frames are only logged; nothing waits on them.
                    default:
                        LOG.error("Unsupported STOMP frame [{}] from input message: {}", frame.command, frameString);
                    }
                }
                catch (Throwable e) {
                    // A StompException's description is logged on its own because its message may
                    // instead be its cause's toString.
                    if (e instanceof StompException) {
                        LOG.error(((StompException) e).description);
                    }
                    LOG.error(String.valueOf(e.getMessage()));
                }
            }
            else {
                LOG.warn("There is no NULL character the message: {}", message);
                break;
            }
        }
    }

    // Connection handling

    public boolean isConnected() {
        // Both must hold: the STOMP handshake succeeded and the socket still reports open.
        return connected && websocket.isConnected();
    }

    /**
     * Synchronized with disconnect so only one of them runs at a time; calling it while connected
     * does nothing.
     */
    public synchronized void connect(final String uri) throws StompException {
        if (isConnected()) {
            LOG.warn("Client is already connected to remote host");
            return;
        }
        try {
            // Start time is taken so the wait for CONNECTED gets only what is left: if opening the
            // socket took 4000 ms, the latch waits 11000 ms.
            long startTime =  System.currentTimeMillis();
            // Latch and map are created before the socket opens so onMessage has them when
            // CONNECTED comes back.
            connectLatch = new CountDownLatch(1);
            subscriptions = new HashMap<String, StompListener>();
            websocket.connect(uri);
            LOG.info("Opened WebSocket session for '{}'", uri);
            // CONNECT goes with no headers and no body, with -1 as the timeout just as the
            // overloads without a timeout pass.
            send(StompCommand.CONNECT, null, null, -1);
            long endTime =  System.currentTimeMillis();
            // When the remaining time is zero or negative the await returns at once, failing
            // unless CONNECTED already arrived.
            if (!connectLatch.await(CONNECT_TIMEOUT - (endTime - startTime), TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("STOMP connect time out!");
            }
            connected = true;
            LOG.info("Opened STOMP connection");
        }
        catch (Throwable e) {
            LOG.error(String.valueOf(e.getMessage()));
            // Tears down a half-open session; since connected is still false, no DISCONNECT frame
            // is sent and only the socket closes.
            disconnect();
            throw new StompException(e);
        }
    }

    /**
     * Sends DISCONNECT only if the handshake had completed, but always closes the socket and
     * resets state, so it can be called again.
     */
    public synchronized void disconnect() {
        if (connected) {
            // Cleared before sending so isConnected is already false while the DISCONNECT goes
            // out.
            connected = false;
            try {
                send(StompCommand.DISCONNECT, null, null, DISCONNECT_TIMEOUT);
            }
            catch (Throwable e) {
                // Send errors are only logged so the socket still gets closed below.
                LOG.error(String.valueOf(e.getMessage()));
            }
            LOG.info("Closed STOMP connection");
        }
        websocket.disconnect();
        LOG.info("Closed WebSocket session");
        subscriptions = new HashMap<String, StompListener>();
        connectLatch = null;
    }

    // Helper functions

    private void send(final StompCommand command, Map<String, String> headers, final Object body, final long timeout)
            throws Exception {
        // A non-null body becomes JSON; content-length counts UTF-8 bytes, not chars, so the
        // string "é" serialized as "\"é\"" is 3 chars but 4 bytes.
        String bodyString = null;
        if (body != null) {
            bodyString = JsonMapper.MAPPER.writeValueAsString(body);
            final int bodyLength = bodyString.getBytes(StandardCharsets.UTF_8).length;
            if (bodyLength > 0) {
                // Internal calls may pass null headers; a map is created only when a body needs
                // content headers, otherwise the caller's map gets them added.
                if (headers == null) {
                    headers = new HashMap<String, String>();
                }
                headers.put(StompFrame.CONTENT_TYPE_HEADER, StompFrame.APPLICATION_JSON_TYPE);
                headers.put(StompFrame.CONTENT_LENGTH_HEADER, String.valueOf(bodyLength));
            }
        }
        websocket.send(StompFrame.encode(command, headers, bodyString), timeout);
    }

    /**
     * Loops until the id is absent from ids; a null set skips the check. Callers hold the set's
     * lock while calling.
     */
    private String generateId(final String prefix, final Set<String> ids) {
        String id;
        do {
            id = String.format(ID_FORMAT, prefix, System.currentTimeMillis(), random.nextInt(MAX_RANDOM_VALUE));
        } while (ids != null && ids.contains(id));
        return id;
    }

    public String generateUniqueId() {
        String id;
        synchronized (uniqueIDs) {
            // The client id is the prefix, and the id is recorded under the same lock so no second
            // caller gets it before it is released.
            id = generateId(clientId, uniqueIDs);
            uniqueIDs.add(id);
        }
        LOG.info("Generated unique ID: {}", id);
        return id;
    }

    public void releaseUniqueId(final String id) {
        // Null or empty ids are only warned about; unknown ids are ignored, though the release is
        // still logged.
        if (id != null && id.length() > 0) {
            synchronized (uniqueIDs) {
                if (uniqueIDs.contains(id)) {
                    uniqueIDs.remove(id);
                }
            }
            LOG.info("Released unique ID: {}", id);
        }
        else {
            LOG.warn("Could not release unique ID due to NULL or empty ID value");
        }
    }

    private void checkConnection() throws StompException {
        if (!isConnected()) {
            throw new StompException("STOMP connection is closed");
        }
    }

    /**
     * Caller's prefix plus a check against current keys gives a new id; a null listener is not
     * stored, so its MESSAGE frames are dropped. The id is also written into the frame headers.
     */
    private String addSubscriptionId(final String subscriptionPrefix, final Map<String, String> headers,
            final StompListener listener) {
        String id;
        synchronized (subscriptions) {
            id = generateId(subscriptionPrefix, subscriptions.keySet());
            if (listener != null) {
                subscriptions.put(id, listener);
            }
        }
        headers.put(StompFrame.ID_HEADER, id);
        LOG.info("Added subscription ID: {}", id);
        return id;
    }

    private void removeSubscriptionId(final String id) {
        synchronized (subscriptions) {
            if (subscriptions.containsKey(id)) {
                subscriptions.remove(id);
            }
        }
        LOG.info("Removed subscription ID: {}", id);
    }

    // Available functions

    public String subscribe(final String destination, final StompListener listener) throws StompException {
        return subscribe(destination, listener, null, -1);
    }

    public String subscribe(final String destination, final StompListener listener, final long timeout)
            throws StompException {
        return subscribe(destination, listener, null, timeout);
    }

    public String subscribe(final String destination, final StompListener listener, final String uniqueId)
            throws StompException {
        return subscribe(destination, listener, uniqueId, -1);
    }

    /**
     * Fails on an empty destination or a closed session; a non-empty uniqueId is appended to the
     * destination with Editor.joinPaths. Returns the subscription id that unsubscribe needs.
     */
    public String subscribe(final String destination, final StompListener listener, final String uniqueId,
            final long timeout) throws StompException {
        if (destination == null || destination.length() <= 0) {
            throw new StompException("Could not subscribe due to NULL or empty destination");
        }
        checkConnection();
        String path = destination;
        if (uniqueId != null && uniqueId.length() > 0) {
            path = Editor.joinPaths(destination, uniqueId);
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put(StompFrame.DESTINATION_HEADER, path);
        // The listener is registered before SUBSCRIBE goes out so a MESSAGE arriving right after
        // it is not dropped.
        final String subscriptionId = addSubscriptionId(clientId, headers, listener);
        try {
            send(StompCommand.SUBSCRIBE, headers, null, timeout);
        }
        catch (Throwable e) {
            // Undo the registration so a failed subscribe leaves no listener behind.
            removeSubscriptionId(subscriptionId);
            LOG.error(String.valueOf(e.getMessage()));
            throw new StompException(e);
        }
        LOG.info("Subscribed to '{}' messages", path);
        return subscriptionId;
    }

    public void unsubscribe(final String subscriptionId) throws StompException {
        unsubscribe(subscriptionId, -1);
    }

    /**
     * The listener is removed only after UNSUBSCRIBE is sent; if sending fails it stays registered
     * and the error is rethrown.
     */
    public void unsubscribe(final String subscriptionId, final long timeout) throws StompException {
        if (subscriptionId == null || subscriptionId.length() <= 0) {
            throw new StompException("Could not unsubscribe due to NULL or empty subscription ID");
        }
        checkConnection();
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put(StompFrame.ID_HEADER, subscriptionId);
        try {
            send(StompCommand.UNSUBSCRIBE, headers, null, timeout);
        }
        catch (Throwable e) {
            LOG.error(String.valueOf(e.getMessage()));
            throw new StompException(e);
        }
        removeSubscriptionId(subscriptionId);
        LOG.info("Unsubscribed from '{}' subscription", subscriptionId);
    }

    public void send(final String destination, final Object body) throws StompException {
        send(destination, body, null, -1);
    }

    public void send(final String destination, final Object body, final long timeout) throws StompException {
        send(destination, body, null, timeout);
    }

    public void send(final String destination, final Object body, final String uniqueId) throws StompException {
        send(destination, body, uniqueId, -1);
    }

    /**
     * Same destination checks and uniqueId path joining as subscribe; a null body produces a frame
     * with no body or content headers.
     */
    public void send(final String destination, final Object body, final String uniqueId, final long timeout)
            throws StompException {
        if (destination == null || destination.length() <= 0) {
            throw new StompException("Could not send due to NULL or empty destination");
        }
        checkConnection();
        String path = destination;
        if (uniqueId != null && uniqueId.length() > 0) {
            path = Editor.joinPaths(destination, uniqueId);
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put(StompFrame.DESTINATION_HEADER, path);
        try {
            send(StompCommand.SEND, headers, body, timeout);
        }
        catch (Throwable e) {
            LOG.error(String.valueOf(e.getMessage()));
            throw new StompException(e);
        }
        LOG.info("Sent message to '{}'", path);
    }
}
