package com.alrovel.cms.sdk.converter;

import com.alrovel.cms.sdk.configurator.ConfigurationData;
import com.alrovel.cms.sdk.framework.exceptions.DispatcherException;

public class OnlineConverter extends Converter implements OnlineConverterIF {

    /**
     * Instantiates the OnlineConverter object.
     *
     * @param config The ConfigurationData object that contains the converter
     *               configuration settings.
     *
     * @throws ConverterException The Converter exception.
     */
    public OnlineConverter(ConfigurationData config) throws ConverterException {
        this(config, new ConverterFactory());
    }

    /**
     * Instantiates the OnlineConverter object.
     *
     * @param config The ConfigurationData object that contains the converter
     *               configuration settings.
     * @param convFactory The object used to get the logger.
     *
     * @throws ConverterException The Converter exception.
     */
    public OnlineConverter(ConfigurationData config, ConverterFactoryIF convFactory) throws ConverterException {
        // The logger is fetched before configData is set; a DispatcherException from the factory
        // becomes an InitError and no converter is created.
        super();
        this.factory = convFactory;
        try {
            this.logger = convFactory.getEngineLogger();
        } catch (DispatcherException e) {
            throw new ConverterException(ConverterError.InitError, "Failed to get the logger.", e);
        }
        this.configData = config;
    }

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
    @Override
    public boolean messageMatches(String requestFormat, String responseFormat) {
        // Never throws: a template load failure is logged and reported as false, the same as a
        // mismatch or a request format with no configured responses.
        try {
            this.loadTemplates(false);
            String goodResponseFormats = this.requestTemplate.getMessageFormat(requestFormat);
            if (goodResponseFormats == null) {
                return false;
            }
            //the template may list several valid response formats, separated by commas
            String[] validResponseFormats = goodResponseFormats.split(",");
            // Comparison is exact and case-sensitive; entries are not trimmed, so "A, B" yields "
            // B", which does not match "B".
            for (int ctr = 0; ctr < validResponseFormats.length; ctr++) {
                if (validResponseFormats[ctr].equals(responseFormat)) {
                    return true;
                }
            }

            return false;
        } catch (ConverterException ex) {
            logger.error("An exception occurred while trying to match messages.", ex);
        }
        return false;
    }
}
