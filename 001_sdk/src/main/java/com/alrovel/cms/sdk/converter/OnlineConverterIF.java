package com.alrovel.cms.sdk.converter;

/**
 * OnlineConverter answers false both for a mismatch and when template loading fails, so callers
 * cannot tell these apart.
 */
public interface OnlineConverterIF extends ConverterIF {

    /**
     * Checks if the provided response format will match the request format.
     * This is used to determine whether a message that is received from a given
     * partner may or may not be valid response for the request message type
     * that was sent.
     *
     * @param requestFormat The format of the request message.
     * @param responseFormat The format of the received response message.
     *
     * @return TRUE if the message formats match, FALSE otherwise.
     */
    boolean messageMatches(String requestFormat, String responseFormat);

}
