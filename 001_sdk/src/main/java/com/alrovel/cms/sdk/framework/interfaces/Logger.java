/*
 * Defines SDK-owned logging that takes Object messages at debug, info, warn, error, fatal and
 * trace levels, each with an optional Throwable. It also has level checks for debug, info and
 * trace only. toLogger returns a log4j Logger for callers that need the library type itself.
 */
package com.alrovel.cms.sdk.framework.interfaces;

public interface Logger {

    public abstract void debug(Object message);

    public abstract void debug(Object message, Throwable t);

    public abstract void info(Object message);

    public abstract void info(Object message, Throwable t);

    public abstract void error(Object message);

    public abstract void error(Object message, Throwable t);

    public abstract void warn(Object message);

    public abstract void warn(Object message, Throwable t);

    public abstract void fatal(Object message);

    public abstract void fatal(Object message, Throwable t);

    public abstract void trace(Object message);

    public abstract void trace(Object message, Throwable t);

    public abstract boolean isDebugEnabled();

    public abstract boolean isInfoEnabled();

    public abstract boolean isTraceEnabled();

    public org.apache.logging.log4j.Logger toLogger();
}
