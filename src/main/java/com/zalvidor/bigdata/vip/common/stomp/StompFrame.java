/*
 * Converts single STOMP frames to and from strings: a command line, "key:value" header lines, a
 * blank line, the body, then NUL. decode accepts LF or CRLF line ends through the two index
 * helpers, while encode always writes LF. StompClient splits incoming text on NUL before calling
 * decode and sends what encode returns through the socket.
 */
package com.zalvidor.bigdata.vip.common.stomp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class StompFrame {

    static final char NEW_LINE_CHAR = '\n';
    static final char COLON_CHAR = ':';
    static final char NULL_CHAR = '\0';
    static final char CARRIAGE_RETURN_CHAR = '\r';

    static final String CONTENT_LENGTH_HEADER = "content-length";
    static final String CONTENT_TYPE_HEADER = "content-type";
    static final String DESTINATION_HEADER = "destination";
    static final String ID_HEADER = "id";
    static final String RECEIPT_HEADER = "receipt";
    static final String RECEIPT_ID_HEADER = "receipt-id";
    static final String SUBSCRIPTION_HEADER = "subscription";

    static final String APPLICATION_JSON_TYPE = "application/json";

    static class Frame {

        StompCommand command;
        Map<String, String> headers;
        String body;

        public Frame() {
        }

        public Frame(final StompCommand command, final Map<String, String> headers, final String body) {
            this.command = command;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Points at the CR when CRLF ends the line, so a substring up to the result leaves out the CR:
     * "A\r\nB" gives 1. Returns -1 when no LF follows; index > 0 keeps charAt off position -1.
     */
    static int indexOfNewLine(final String string, final int fromIndex) {
        final int index = string.indexOf(NEW_LINE_CHAR, fromIndex);
        return (index > 0 && string.charAt(index - 1) == CARRIAGE_RETURN_CHAR) ? index - 1 : index;
    }

    /**
     * Steps past the line end found above, 2 chars for CRLF and 1 for LF; index must come from
     * indexOfNewLine.
     */
    static int indexAfterNewLine(final String string, final int index) {
        return index + ((string.charAt(index) == CARRIAGE_RETURN_CHAR) ? 2 : 1);
    }

    static Frame decode(final String frameString) throws Exception {
        final Frame frame = new Frame();
        int index = indexOfNewLine(frameString, 0);
        if (index < 0) {
            throw new StompException(String.format("There is no EOL after command in the frame: %s", frameString));
        }
        // The command text must match an enum name exactly, or valueOf throws and decode fails.
        frame.command = StompCommand.valueOf(frameString.substring(0, index));
        frame.headers = new HashMap<String, String>();
        int fromIndex = indexAfterNewLine(frameString, index);
        // Headers end at the blank line, where the next line end sits right at fromIndex. For
        // "MESSAGE\nsubscription:s1\n\nbody" the header line ends at 23, fromIndex becomes 24, the
        // LF at 24 stops the loop, and the body starts at 25.
        while ((index = indexOfNewLine(frameString, fromIndex)) != fromIndex) {
            if (index < 0) {
                throw new StompException(String.format("There is no EOL after header in the frame: %s", frameString));
            }
            // Splitting at the first colon lets values contain colons; keys and values are
            // trimmed, and a repeated key keeps the last value.
            final int idx = frameString.indexOf(COLON_CHAR, fromIndex);
            if (idx < 0) {
                throw new StompException(String.format("There is no COLON in the header of the frame: %s", frameString));
            }
            frame.headers.put(frameString.substring(fromIndex, idx).trim(), frameString.substring(idx + 1, index).trim());
            fromIndex = indexAfterNewLine(frameString, index);
        }
        // Body runs to the first NUL or the end of the string; content-length is not consulted.
        final int bodyIndex = indexAfterNewLine(frameString, index);
        final int nullIndex = frameString.indexOf(NULL_CHAR, bodyIndex);
        frame.body = frameString.substring(bodyIndex, (nullIndex < 0) ? frameString.length() : nullIndex);
        return frame;
    }

    /**
     * Headers go out in map order, written as given; a null or empty body adds nothing.
     * encode(SEND, {destination=/q}, "{}") yields "SEND\ndestination:/q\n\n{}\0".
     */
    static String encode(final StompCommand command, final Map<String, String> headers, final String body) {
        final StringBuilder frame = new StringBuilder(command.toString());
        frame.append(NEW_LINE_CHAR);
        if (headers != null) {
            final Set<String> keys = headers.keySet();
            for (final String key : keys) {
                frame.append(key);
                frame.append(COLON_CHAR);
                frame.append(headers.get(key));
                frame.append(NEW_LINE_CHAR);
            }
        }
        frame.append(NEW_LINE_CHAR);
        if (body != null && body.length() > 0) {
            frame.append(body);
        }
        frame.append(NULL_CHAR);
        return frame.toString();
    }
}
