/*
 * Layout kinds a Format can declare; new formats default to Static.
 */
package com.alrovel.cms.sdk.converter;

public enum FormatType {
    Bitmap,
    Static,
    MultiFormat,
    Variable,
    VariableArray
}
