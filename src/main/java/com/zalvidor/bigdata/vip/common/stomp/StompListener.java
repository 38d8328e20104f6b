/*
 * Receives headers and body of MESSAGE frames for one subscription.
 */
package com.zalvidor.bigdata.vip.common.stomp;

import java.util.Map;

public interface StompListener {

    public void message(final Map<String, String> headers, final String body);
}
