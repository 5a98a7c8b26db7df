/*
 * An exception that carries a SubmissionDescriptorIF.Error code alongside the usual message and
 * cause. The code is supplied in one of three ways: passed in directly, translated from the error
 * of a wrapped FilerException or ResponseException, or found by matching a name string against the
 * Error constants' toString values. The private handlers and the name matcher are called only from
 * constructors, so the code is fixed once the object is built. Callers read it back through
 * getError.
 */
package com.alrovel.cms.sdk.framework.exceptions;

import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.interfaces.ResponseDescriptorIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

public class SubmissionException extends Exception {

	static final long serialVersionUID = -1847979826911065535L;

	/**
	 * Any constructor that does not overwrite this keeps NO_ERROR. For example, wrapping an
	 * IOException through the Throwable constructor reports NO_ERROR.
	 */
	private SubmissionDescriptorIF.Error error = SubmissionDescriptorIF.Error.NO_ERROR;

	public SubmissionException() {
		error = SubmissionDescriptorIF.Error.NO_ERROR;
	}

	/**
	 * Stores the given error as is, even if it disagrees with the cause or is null.
	 */
	public SubmissionException(SubmissionDescriptorIF.Error error, String message,
			Throwable cause) {
		super(message, cause);
		this.error = error;
	}

	public SubmissionException(Throwable cause) {
		// The message is read from the cause before delegating, so a null cause throws
		// NullPointerException here.
		this(cause, cause.getMessage());
	}

	public SubmissionException(Throwable cause, String message) {
		super(message, cause);
		// A cause of any other type, or a null cause, matches neither instanceof test and leaves
		// error at NO_ERROR.
		if (cause instanceof FilerException) {
			HandleFilerException((FilerException) cause);
		} else if (cause instanceof ResponseException) {
			HandleResponseException((ResponseException) cause);
		}
	}

	private void HandleFilerException(FilerException cause) {
		// Each FilerException error maps to the SubmissionDescriptorIF constant of the same
		// meaning, with UnknownFileError becoming UNKNOWN_ERROR and InitializationFailure becoming
		// INITIALIZATION_ERROR. A constant with no case falls to default and leaves the field at
		// NO_ERROR. A null error from the cause makes the switch throw NullPointerException.
		switch (cause.getError()) {
		case DecryptionError:
			error = SubmissionDescriptorIF.Error.DECRYPTION_ERROR;
			break;
		case EncryptionError:
			error = SubmissionDescriptorIF.Error.ENCRYPTION_ERROR;
			break;
		case FileAlreadyOpen:
			error = SubmissionDescriptorIF.Error.FILE_ALREADY_OPEN;
			break;
		case FileCreationFailure:
			error = SubmissionDescriptorIF.Error.FILE_CREATION_FAILURE;
			break;
		case FileExists:
			error = SubmissionDescriptorIF.Error.FILE_EXISTS;
			break;
		case FileNotFound:
			error = SubmissionDescriptorIF.Error.FILE_NOT_FOUND;
			break;
		case FileReadError:
			error = SubmissionDescriptorIF.Error.FILE_READ_ERROR;
			break;
		case FileWriteError:
			error = SubmissionDescriptorIF.Error.FILE_WRITE_ERROR;
			break;
		case InitializationFailure:
			error = SubmissionDescriptorIF.Error.INITIALIZATION_ERROR;
			break;
		case InvalidFileType:
			error = SubmissionDescriptorIF.Error.INVALID_FILE_TYPE;
			break;
		case InvalidResponseType:
			error = SubmissionDescriptorIF.Error.INVALID_RESPONSE_TYPE;
			break;
		case NoError:
			error = SubmissionDescriptorIF.Error.NO_ERROR;
			break;
		case NotSupported:
			error = SubmissionDescriptorIF.Error.NOT_SUPPORTED;
			break;
		case RuleEngineInitFailed:
			error = SubmissionDescriptorIF.Error.RULE_ENGINE_INIT_FAILED;
			break;
		case UnknownFileError:
			error = SubmissionDescriptorIF.Error.UNKNOWN_ERROR;
			break;
		case FileNotOpen:
			error = SubmissionDescriptorIF.Error.FILE_NOT_OPEN;
			break;
		default:
			break;
		}
	}

	private void HandleResponseException(ResponseException cause) {
		// These are independent ifs rather than else-if, but each tests a different constant, so
		// at most one assigns. Response errors not listed here leave NO_ERROR in place.
		if (cause.getError().equals(ResponseDescriptorIF.Error.BATCH_NOT_OPEN))
			error = SubmissionDescriptorIF.Error.BATCH_NOT_OPEN;
		if (cause.getError().equals(
				ResponseDescriptorIF.Error.CONVERSION_ERROR))
			error = SubmissionDescriptorIF.Error.CONVERSION_ERROR;
		if (cause.getError().equals(
				ResponseDescriptorIF.Error.CREATE_RESPONSE_ERROR))
			error = SubmissionDescriptorIF.Error.CREATE_RESPONSE_ERROR;
		if (cause.getError()
				.equals(ResponseDescriptorIF.Error.DECRYPTION_ERROR))
			error = SubmissionDescriptorIF.Error.DECRYPTION_ERROR;
		if (cause.getError().equals(ResponseDescriptorIF.Error.FILE_NOT_FOUND))
			error = SubmissionDescriptorIF.Error.FILE_NOT_FOUND;
		if (cause.getError().equals(ResponseDescriptorIF.Error.FILE_READ_ERROR))
			error = SubmissionDescriptorIF.Error.FILE_READ_ERROR;
		if (cause.getError().equals(
				ResponseDescriptorIF.Error.INITIALIZATION_ERROR))
			error = SubmissionDescriptorIF.Error.INITIALIZATION_ERROR;
		if (cause.getError().equals(
				ResponseDescriptorIF.Error.INVALID_FILE_NAME))
			error = SubmissionDescriptorIF.Error.INVALID_FILE_NAME;
		if (cause.getError().equals(ResponseDescriptorIF.Error.INVALID_HEADER))
			error = SubmissionDescriptorIF.Error.INVALID_HEADER;
		if (cause.getError().equals(
				ResponseDescriptorIF.Error.INVALID_RECORD_LENGTH))
			error = SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH;
		if (cause.getError().equals(ResponseDescriptorIF.Error.REQUEST_ERROR))
			error = SubmissionDescriptorIF.Error.REQUEST_ERROR;
	}

	public SubmissionException(String name, String message, Throwable cause) {
		super(message, cause);
		// The field initializer's NO_ERROR is cleared so that the null check at the end can tell
		// when no name matched. For example, "FILE_EXISTS" yields FILE_EXISTS, while "file_exists"
		// or a null name yields UNKNOWN_ERROR.
		error = null;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.BATCH_NOT_OPEN, name))
			error = SubmissionDescriptorIF.Error.BATCH_NOT_OPEN;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.CONVERSION_ERROR, name))
			error = SubmissionDescriptorIF.Error.CONVERSION_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.CREATE_RESPONSE_ERROR, name))
			error = SubmissionDescriptorIF.Error.CREATE_RESPONSE_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.DECRYPTION_ERROR, name))
			error = SubmissionDescriptorIF.Error.DECRYPTION_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.ENCRYPTION_ERROR, name))
			error = SubmissionDescriptorIF.Error.ENCRYPTION_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.FILE_CREATION_FAILURE, name))
			error = SubmissionDescriptorIF.Error.FILE_CREATION_FAILURE;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.FILE_EXISTS, name))
			error = SubmissionDescriptorIF.Error.FILE_EXISTS;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.FILE_NOT_FOUND, name))
			error = SubmissionDescriptorIF.Error.FILE_NOT_FOUND;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.FILE_READ_ERROR, name))
			error = SubmissionDescriptorIF.Error.FILE_READ_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.FILE_WRITE_ERROR, name))
			error = SubmissionDescriptorIF.Error.FILE_WRITE_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.INITIALIZATION_ERROR, name))
			error = SubmissionDescriptorIF.Error.INITIALIZATION_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.INVALID_FILE_NAME, name))
			error = SubmissionDescriptorIF.Error.INVALID_FILE_NAME;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.INVALID_HEADER, name))
			error = SubmissionDescriptorIF.Error.INVALID_HEADER;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH, name))
			error = SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.INVALID_REQUEST, name))
			error = SubmissionDescriptorIF.Error.INVALID_REQUEST;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.NO_ERROR, name))
			error = SubmissionDescriptorIF.Error.NO_ERROR;
		if (exceptionNameMatches(SubmissionDescriptorIF.Error.REQUEST_ERROR, name))
			error = SubmissionDescriptorIF.Error.REQUEST_ERROR;
		// Any name not among the tested constants ends up here. This includes names of constants
		// that exist but are not checked above, such as NOT_SUPPORTED or FILE_NOT_OPEN.
		if (error == null)
			error = SubmissionDescriptorIF.Error.UNKNOWN_ERROR;
	}

	/**
	 * No cause is attached, and the error is stored exactly as given.
	 */
	public SubmissionException(SubmissionDescriptorIF.Error error, String message) {
		super(message);
		this.error = error;
	}

	/**
	 * Returns null only if a constructor was handed a null error.
	 */
	public SubmissionDescriptorIF.Error getError() {
		return error;
	}

	/**
	 * The comparison is exact and case-sensitive against the constant's toString value. A null
	 * name never matches, because equals(null) is false.
	 */
	private boolean exceptionNameMatches(SubmissionDescriptorIF.Error error, String name) {
		if (error.toString().equals(name))
			return true;
		return false;
	}

}
