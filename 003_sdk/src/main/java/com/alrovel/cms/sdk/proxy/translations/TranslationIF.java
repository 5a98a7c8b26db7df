package com.alrovel.cms.sdk.proxy.translations;

/**
 * This interface outlines methods that must be defined in a plugable or statically
 * configured set of "translation" operations. These translation operations perform
 * protocol translation steps upon receipt of command messages.
 */
public interface TranslationIF {

    /**
     * Translates a command message.
     * 
     * @param connInfo The connection info for the current message processor thread.
     * @param msgInfo Information about the current command message.
     * @param msg The command message.
     * @return A byte array of the translated, command message.
     * @throws Exception if the message cannot be translated.
     */
    public byte[] translate(Object connInfo, Object msgInfo, byte[] msg) throws Exception;
}
