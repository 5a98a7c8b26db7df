/*
 * Defines a communication module: completeTransaction turns a request CommArgs into a reply
 * CommArgs, with getConfig and close as well. Two nested classes act as enumerations built from
 * static final instances. Error names the failure kinds that CommException carries. Module names
 * module kinds and can find one from its camel-case name through reflection.
 */
package com.alrovel.cms.sdk.comm;

import com.alrovel.cms.sdk.configurator.ConfigurationData;

import java.lang.reflect.Field;

public interface CommIF {
	CommArgs completeTransaction(CommArgs args) throws CommException;
	ConfigurationData getConfig();
	void close();
	
	// hand-written enumeration of communication error kinds
	public class Error implements Comparable<Object> {
		private final String name;
		private Error(String name) { this.name = name; }
		@Override
		public String toString() { return name; }
		/**
		 * Each instance takes the next value of the static counter as it is built, so constants
		 * get ordinals in declaration order: NO_ERROR is 0, CONNECT_FAILURE 1, WRITE_FAILURE 2 and
		 * so on.
		 */
		private final int ordinal = nextOrdinal++;
		private static int nextOrdinal = 0;
		/**
		 * The argument is cast to Error, so any other type throws ClassCastException; READ_FAILURE
		 * compared with CONNECT_FAILURE gives 3 - 1 = 2.
		 */
		public int compareTo(Object o) {
			return ordinal - ((Error)o).ordinal;
		}
		public static final Error NO_ERROR = new Error("NoError");
		public static final Error CONNECT_FAILURE = new Error("ConnectFailure");
		public static final Error WRITE_FAILURE = new Error("WriteFailure");
		public static final Error READ_FAILURE = new Error("ReadFailure");
		public static final Error MODULE_UNAVAILABLE = new Error("ModuleUnavailable");
		public static final Error INITIALIZATION_FAILURE = new Error("InitializationFailure");
		public static final Error SELECT_FAILURE = new Error("SelectFailure");
		public static final Error CLOSE_FAILURE = new Error("CloseFailure");
		public static final Error READ_TIMEOUT = new Error("ReadTimeout");
		public static final Error WRITE_TIMEOUT = new Error("WriteTimeout");
		public static final Error CONNECT_TIMEOUT = new Error("ConnectTimeout");
		public static final Error ARGUMENT_MISMATCH = new Error("ArgumentMismatch");
		public static final Error MAX_THREADS_EXCEEDED = new Error("MaxThreadsExceeded");
		public static final Error RESPONSE_FAILURE = new Error("ResponseFailure");
		public static final Error DELETE_FAILURE = new Error("DeleteFailure");
		public static final Error UNKNOWN_FAILURE = new Error("UnknownFailure");
		public static final Error GATEWAY_FAILURE = new Error("GatewayFailure");
		public static final Error HTTPS_FAILURE = new Error("HTTPSFailure");
		public static final Error TRUST_FAILURE = new Error("TrustFailure");
		public static final Error UNKNOWN_SFTP_DIRECTROY = new Error("UnknownSFTPDirectroy");
		public static final Error UNKNOWN_SFTP_FILENAME = new Error("UnknownSFTPFileName");
		public static final Error SFTP_MISSING_ATTR = new Error("SFTPMissingAttr");
	}

	public class Module {
		private final String name;
		private Module(String name) { this.name = name; }
		public String toString() { return name; }
		/**
		 * Ordinals follow declaration order as in Error: UNKNOWN is 0, TCP_CONNECT 1.
		 */
		private final int ordinal = nextOrdinal++;
		private static int nextOrdinal = 0;
		public int compareTo(Object o) {
			return ordinal - ((Module)o).ordinal;
		}
		// maps a camel-case module name (e.g. "TCPConnect") to the constant field name (e.g. "TCP_CONNECT")
		public static Module getModule(String name) {
			Module retval = null;
			StringBuffer buffer = new StringBuffer();
			// A null name throws NullPointerException here, since this loop is outside the try.
			// Digits and other non-lower-case characters take the else branch and are copied
			// unchanged.
			for (int i=0; i<name.length(); i++) {
				if (Character.isLowerCase(name.charAt(i))) {
					buffer.append(Character.toUpperCase(name.charAt(i)));
					if (i+1 < name.length() && 
						Character.isUpperCase(name.charAt(i+1)))
						buffer.append("_");
				}
				else {
					if (i > 0 && Character.isUpperCase(name.charAt(i-1)) &&
						i+1 < name.length() && Character.isLowerCase(name.charAt(i+1)))
						buffer.append("_");
					buffer.append(name.charAt(i));
				}
			}
			try {
				@SuppressWarnings("rawtypes")
				Class cls = Module.class;
				// getField finds only public fields, which all the constants are; any name that
				// maps to no such field raises an exception, and the catch turns that into
				// UNKNOWN.
				Field field = cls.getField(buffer.toString());
				retval = (Module)field.get(null);
			}
			catch (Exception e) {
				retval = Module.UNKNOWN;
			}
			return retval;
		}
		public static final Module UNKNOWN = new Module("Unknown");
		public static final Module TCP_CONNECT = new Module("TCPConnect");
		public static final Module HTTPS_CONNECT = new Module("HTTPSConnect");
		public static final Module PNS_CONNECT = new Module("PNSConnect");
		public static final Module TCP_BATCH = new Module("TCPBatch");
		public static final Module SFTP_BATCH = new Module("SFTPBatch");
	}
}
