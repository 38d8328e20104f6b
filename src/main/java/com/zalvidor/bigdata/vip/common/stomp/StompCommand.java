package com.zalvidor.bigdata.vip.common.stomp;

/**
 * http://stomp.github.io/stomp-specification-1.2.html
 * 
 * The specification describes a frame-based format for exchanging data between clients and servers:
 * 
 * - The simple TEXT based format is easy to implement and debug;
 * 
 * - Being binary message and header safe, the protocol can still be used to communicate binary messages;
 * 
 * - The child frame format allows frames to be tightly packed when streaming into a single stream based transport;
 * 
 * - The lightweight frame based structure maps well to modern protocols including HTTP and WebSockets;
 * 
 * Stomp frame structure:
 * ----------------------
 * frame-stream = 1*frame
 * 
 * frame = command EOL
 * 
 *         ( header EOL )*
 * 
 *         EOL
 * 
 *         *OCTET
 * 
 *         NULL
 * 
 *         *( EOL )
 * 
 * Example:
 * --------
 * CONNECT
 * 
 * accept-version:1.2
 * 
 * host:stomp.github.org
 * 
 * 
 * ^@
 * 
 * COMMANDS => {CONNECT, DISCONNECT, SUBSCRIBE, UNSUBSCRIBE, SEND} have in common the fact that they go from the client
 * to the server. Meanwhile, {CONNECTED, MESSAGE, RECEIPT, ERROR} go the other way and the server uses them when it communicates with
 * the client.
 */
enum StompCommand {

    /** CONNECT or STOMP; {@code host, accept-version} headers are mandatory */
    CONNECT,

    /** The DISCONNECT frame consists of a {@code receipt} header and nothing else */
    DISCONNECT,

    /** SUBSCRIBE means subscription to a destination to receive messages; {@code destination, id} headers are mandatory */
    SUBSCRIBE,

    /** UNSUBSCRIBE means removes an existing subscription, so the client will no longer receive messages from it; {@code id} header is mandatory */
    UNSUBSCRIBE,

    /** SEND sends a message to a destination in the messaging system; {@code destination} header is mandatory */
    SEND,

    /** The CONNECTED frame is the response to a CONNECT command; {@code version} header is mandatory */
    CONNECTED,

    /** The MESSAGE frame delivers messages from a subscription to clients; {@code destination, message-id, subscription} headers are mandatory */
    MESSAGE,

    /** The RECEIPT frame confirms that the server has processed a client frame that asked for it; {@code receipt-id} header is mandatory */
    RECEIPT,

    /** The ERROR frame tells the client that something went wrong; the server closes the connection after it */
    ERROR
}
