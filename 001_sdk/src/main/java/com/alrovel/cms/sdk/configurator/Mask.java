package com.alrovel.cms.sdk.configurator;

import com.alrovel.cms.sdk.converter.Converter;

/**
 * Simple class to hold configured masks of field data.
 */
public class Mask {
    /**
     * The name of the masked field.
     */
    public String name = null;

    /**
     * The default justification. Default justification of None. Should be
     * used as meaning to not mask the field.
     */
    public Converter.TextJustification justification = Converter.TextJustification.None;

    /**
     * The default number of characters to expose when masking. Default of zero means
     * that all characters of the field will be masked.
     */
    public int expose = 0;

    public Mask() {
    }

    /**
     * The meaning of expose depends on justification: Left keeps that many characters at the end,
     * while Right keeps them at the start.
     */
    public Mask( String name, Converter.TextJustification justification, int expose ) {
        this.name = name;
        this.justification = justification;
        this.expose = expose;
    }

}
