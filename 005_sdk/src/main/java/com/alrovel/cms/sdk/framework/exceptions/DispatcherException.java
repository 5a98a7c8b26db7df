/*
 * Turns failures raised by several SDK parts (submission, converter, filer, configurator, comm,
 * request and response) into one checked exception that carries a single DispatcherIF.Error code,
 * and optionally the host and port involved. The single-cause constructor checks the cause's
 * runtime type and hands it to one private handler per kind. Each handler maps that kind's own
 * error value onto a dispatcher code by assigning the shared error field. Callers then read the
 * result through getError, getHost and getPort.
 */
package com.alrovel.cms.sdk.framework.exceptions;

import com.alrovel.cms.sdk.comm.CommException;
import com.alrovel.cms.sdk.comm.CommIF;
import com.alrovel.cms.sdk.configurator.ConfiguratorException;
import com.alrovel.cms.sdk.configurator.ConfiguratorIF;
import com.alrovel.cms.sdk.converter.ConverterException;
import com.alrovel.cms.sdk.filer.FilerException;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF;
import com.alrovel.cms.sdk.framework.interfaces.DispatcherIF.Error;
import com.alrovel.cms.sdk.framework.interfaces.RequestIF;
import com.alrovel.cms.sdk.framework.interfaces.ResponseIF;
import com.alrovel.cms.sdk.framework.interfaces.SubmissionDescriptorIF;

/**
 * Instances are built in one of two ways: from a raw cause, where the code is derived, or from a
 * code the caller supplies directly.
 */
public class DispatcherException extends Exception
{
	/**
	 * A fixed serial version keeps the serialized form compatible for as long as this value is
	 * left unchanged.
	 */
	static final long serialVersionUID = -6128731168693981622L;
	/**
	 * Starts as NO_ERROR and keeps that value whenever no handler runs or a handler finds no
	 * matching branch, so a real failure can still report NO_ERROR.
	 */
	private DispatcherIF.Error error = DispatcherIF.Error.NO_ERROR;
	/**
	 * Stays null unless one of the two constructors that take host and port is used; both values
	 * are stored as plain strings and are never parsed.
	 */
	private String host = null;
	private String port = null;
	
	/**
	 * The cause must not be null, because getMessage is called on it before any type check and
	 * would throw a NullPointerException. The exception's message is copied from the cause.
	 */
	public DispatcherException( Throwable cause )
	{
		super( cause.getMessage(), cause );

        // Only the first matching branch runs; a cause of any other type, such as an IOException,
        // leaves the code at NO_ERROR.
        if (cause instanceof SubmissionException) {
            HandleSubmissionException((SubmissionException)cause);
		}
		else if (cause instanceof ConverterException) {
			HandleConverterException((ConverterException)cause);
		}
		else if (cause instanceof FilerException) {
			HandleFilerException((FilerException)cause);
		}
		else if (cause instanceof ConfiguratorException) {	
			HandleConfiguratorException((ConfiguratorException)cause);
		}
		else if (cause instanceof CommException) {
			HandleCommException((CommException)cause);
		}
		else if (cause instanceof RequestException) {
			HandleRequestException((RequestException)cause);
		}
		else if (cause instanceof ResponseException) {
			HandleResponseException((ResponseException)cause);
		}
	}
	
	/**
	 * Takes the code exactly as given; no cause is attached, and host and port stay null.
	 */
	public DispatcherException( DispatcherIF.Error error, String message )
	{
		super( message );
		this.error = error;
	}

	/**
	 * Keeps the endpoint next to the code; nulls are accepted and returned unchanged by the
	 * getters.
	 */
	public DispatcherException( DispatcherIF.Error error, String message, String host, String port )
	{
		super(message);
		this.error = error;
		this.host = host;
		this.port = port;
	}

	/**
	 * A FilerException cause overrides the code the caller passes in. For example, REQUEST_ERROR
	 * with a filer cause whose error is FileNotFound yields FILE_NOT_FOUND. With a filer error
	 * that has no case, the field keeps NO_ERROR and the passed code is lost. Any other cause, or
	 * a null one, keeps the caller's code.
	 */
	public DispatcherException( DispatcherIF.Error error, String message, Throwable cause )
	{
		super(message, cause);

		if ( cause != null && cause instanceof FilerException )
			HandleFilerException( (FilerException)cause, message );
		else
			this.error = error;
	}
	
	/**
	 * Unlike the three-argument form, this one never translates the cause, so the caller's code is
	 * kept even when the cause is a FilerException.
	 */
	public DispatcherException( DispatcherIF.Error error, String message, Throwable cause, String host, String port )
	{
		super(message, cause);
		this.error = error;
		this.host = host;
		this.port = port;
	}

	/**
	 * Every branch calls getError().equals, so a null error value throws a NullPointerException at
	 * the first test. Most values map to the dispatcher constant of the same name, but
	 * DECRYPTION_ERROR and ENCRYPTION_ERROR become DECRYPTION_FAILURE and ENCRYPTION_FAILURE. A
	 * value with no branch leaves the field unchanged.
	 */
	private void HandleSubmissionException(SubmissionException exception)
	{
		if ( exception.getError().equals( SubmissionDescriptorIF.Error.BATCH_NOT_CLOSED ) )
			error = Error.BATCH_NOT_CLOSED;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.BATCH_NOT_OPEN ) )
			error = Error.BATCH_NOT_OPEN;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.CONVERSION_ERROR ) )
			error = Error.CONVERSION_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.CREATE_RESPONSE_ERROR ) )
			error = Error.CREATE_RESPONSE_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.DECRYPTION_ERROR ) )
			error = Error.DECRYPTION_FAILURE;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.ENCRYPTION_ERROR ) )
			error = Error.ENCRYPTION_FAILURE;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_ALREADY_OPEN ) )
			error = Error.FILE_ALREADY_OPEN;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_CREATION_FAILURE ) )
			error = Error.FILE_CREATION_FAILURE;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_EXISTS ) )
			error = Error.FILE_EXISTS;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_NOT_FOUND ) )
			error = Error.FILE_NOT_FOUND;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_NOT_OPEN ) )
			error = Error.FILE_NOT_OPEN;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_READ_ERROR ) )
			error = Error.FILE_READ_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.FILE_WRITE_ERROR ) )
			error = Error.FILE_WRITE_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INITIALIZATION_ERROR ) )
			error = Error.INITIALIZATION_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INVALID_FILE_NAME ) )
			error = Error.INVALID_FILE_NAME;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INVALID_HEADER ) )
			error = Error.INVALID_HEADER;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INVALID_RECORD_LENGTH ) )
			error = Error.INVALID_RECORD_LENGTH;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INVALID_REQUEST ) )
			error = Error.INVALID_REQUEST;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.INVALID_RESPONSE_TYPE ) )
			error = Error.INVALID_RESPONSE_TYPE;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.NO_ERROR ) )
			error = Error.NO_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.NOT_SUPPORTED ) )
			error = Error.NOT_SUPPORTED;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.REQUEST_ERROR ) )
			error = Error.REQUEST_ERROR;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.RULE_ENGINE_INIT_FAILED ) )
			error = Error.RULE_ENGINE_INIT_FAILED;
		else if ( exception.getError().equals( SubmissionDescriptorIF.Error.UNKNOWN_ERROR ) )
			error = Error.UNKNOWN_ERROR;
	}
	
	/**
	 * A switch on a null enum value throws a NullPointerException. There is no default case, so
	 * any constant not listed keeps the current code. Several names change on the way:
	 * MissingAttributeError becomes CONVERSION_ERROR, BadDataError becomes BAD_REQUEST_DATA, and
	 * NullDelimiter becomes BAD_RESPONSE_DATA.
	 */
	private void HandleConverterException(ConverterException exception)
	{
		switch ( exception.getError() )
		{
			case NoError:
				error = Error.NO_ERROR;
				break;
				
			case MissingAttributeError:
				error = Error.CONVERSION_ERROR;
				break;
				
			case InvalidField:
				error = Error.INVALID_FIELD;
				break;
				
			case UnknownError:
				error = Error.UNKNOWN_ERROR;
				break;
				
			case InitError:
				error = Error.INITIALIZATION_ERROR;
				break;
			
			case FormatNotFoundError:
				error = Error.FORMAT_DOES_NOT_EXISTS;
				break;
				
			case RequiredFieldNotSet:
				error = Error.REQUIRED_FIELD_NOT_SET;
				break;
				
			case ResponseFailure:
				error = Error.RESPONSE_FAILURE;
				break;
				
			case InvalidModule:
				error = Error.INVALID_COMM_MODULE;
				break;
				
			case InvalidHeaderInfo:
				error = Error.INVALID_HEADER;
				break;
				
			case BadDataError:
				error = Error.BAD_REQUEST_DATA;
				break;
				
			case NullDelimiter:
				error = Error.BAD_RESPONSE_DATA;
				break;
				
			case FieldNotNumeric:
				error = Error.FIELD_NOT_NUMERIC;
				break;
				
			case LengthError:
				error = Error.LENGTH_ERROR;
				break;
				
			case FieldDoesNotExist:
				error = Error.FIELD_NOT_FOUND;
				break;
		}
	}
	
	/**
	 * Passes the filer exception's own message so that both constructor paths share the same
	 * switch.
	 */
	private void HandleFilerException(FilerException exception)
	{
		HandleFilerException(exception, exception.getMessage());
	}

	/**
	 * InitializationFailure maps to INITIALIZATION_FAILURE, which is not the INITIALIZATION_ERROR
	 * code the converter and configurator paths use; callers that test for one will miss the
	 * other. UnknownFileError becomes UNKNOWN_ERROR.
	 */
	private void HandleFilerException(FilerException exception, String message)
	{
		switch ( exception.getError() )
		{
			case DecryptionError:
				error = Error.DECRYPTION_FAILURE;
				break;
				
			case EncryptionError:
				error = Error.ENCRYPTION_FAILURE;
				break;
				
			case FileAlreadyOpen:
				error = Error.FILE_ALREADY_OPEN;
				break;
				
			case FileCreationFailure:
				error = Error.FILE_CREATION_FAILURE;
				break;
				
			case FileExists:
				error = Error.FILE_EXISTS;
				break;
				
			case FileNotFound:
				error = Error.FILE_NOT_FOUND;
				break;
				
			case FileReadError:
				error = Error.FILE_READ_ERROR;
				break;
				
			case FileWriteError:
				error = Error.FILE_WRITE_ERROR;
				break;
				
			case InitializationFailure:
				error = Error.INITIALIZATION_FAILURE;
				break;
				
			case InvalidFileType:
				error = Error.INVALID_FILE_TYPE;
				break;
				
			case InvalidResponseType:
				error = Error.INVALID_RESPONSE_TYPE;
				break;
				
			case NoError:
				error = Error.NO_ERROR;
				break;
				
			case NotSupported:
				error = Error.NOT_SUPPORTED;
				break;
				
			case RuleEngineInitFailed:
				error = Error.RULE_ENGINE_INIT_FAILED;
				break;
				
			case UnknownFileError:
				error = Error.UNKNOWN_ERROR;
				break;
				
			case FileNotOpen:
				error = Error.FILE_NOT_OPEN;
				break;
		}
	}

	/**
	 * Comm values keep their names except UNKNOWN_FAILURE, which becomes UNKNOWN_ERROR. The
	 * timeout codes stay separate from the matching failure codes, for example READ_TIMEOUT and
	 * READ_FAILURE.
	 */
	private void HandleCommException(CommException exception)
	{
		if ( exception.getError().equals( CommIF.Error.ARGUMENT_MISMATCH) )
			error = Error.ARGUMENT_MISMATCH;
		else if ( exception.getError().equals( CommIF.Error.TRUST_FAILURE) )
			error = Error.TRUST_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.CONNECT_FAILURE) )
			error = Error.CONNECT_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.GATEWAY_FAILURE) )
			error = Error.GATEWAY_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.HTTPS_FAILURE) )
			error = Error.HTTPS_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.INITIALIZATION_FAILURE) )
			error = Error.INITIALIZATION_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.MAX_THREADS_EXCEEDED) )
			error = Error.MAX_THREADS_EXCEEDED;
		else if ( exception.getError().equals( CommIF.Error.MODULE_UNAVAILABLE) )
			error = Error.MODULE_UNAVAILABLE;
		else if ( exception.getError().equals( CommIF.Error.NO_ERROR) )
			error = Error.NO_ERROR;
		else if ( exception.getError().equals( CommIF.Error.READ_FAILURE) )
			error = Error.READ_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.RESPONSE_FAILURE) )
			error = Error.RESPONSE_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.CONNECT_TIMEOUT) )
			error = Error.CONNECT_TIMEOUT;
		else if ( exception.getError().equals( CommIF.Error.READ_TIMEOUT) )
			error = Error.READ_TIMEOUT;
		else if ( exception.getError().equals( CommIF.Error.WRITE_TIMEOUT) )
			error = Error.WRITE_TIMEOUT;
		else if ( exception.getError().equals( CommIF.Error.WRITE_FAILURE) )
			error = Error.WRITE_FAILURE;
		else if ( exception.getError().equals( CommIF.Error.UNKNOWN_FAILURE) )
			error = Error.UNKNOWN_ERROR;
		else if ( exception.getError().equals( CommIF.Error.UNKNOWN_SFTP_DIRECTROY) )
			error = Error.UNKNOWN_SFTP_DIRECTROY;

	}
	
	/**
	 * Only three configurator values are handled: FATAL_ERROR becomes FATAL_CONFIG_ERROR, and any
	 * value other than the three leaves NO_ERROR in place.
	 */
	private void HandleConfiguratorException(ConfiguratorException exception)
	{
		if ( exception.getError().equals(ConfiguratorIF.ConfigEnum.FATAL_ERROR) )
			error = Error.FATAL_CONFIG_ERROR;
		else if ( exception.getError().equals(ConfiguratorIF.ConfigEnum.INIT_ERROR) )
			error = Error.INITIALIZATION_ERROR;
		else if ( exception.getError().equals(ConfiguratorIF.ConfigEnum.TEMPLATE_LIBRARY_MISMATCH) )
			error = Error.TEMPLATE_LIBRARY_MISMATCH;
	}
	
	/**
	 * READ_ONLY_FIELD is renamed to READ_ONLY_ERROR; the other handled values keep their names.
	 */
	private void HandleRequestException(RequestException exception)
	{
		if ( exception.getError().equals( RequestIF.Error.FIELD_NOT_FOUND) )
			error = Error.FIELD_NOT_FOUND;
		else if ( exception.getError().equals( RequestIF.Error.FORMAT_DOES_NOT_EXISTS) )
			error = Error.FORMAT_DOES_NOT_EXISTS;
		else if ( exception.getError().equals( RequestIF.Error.INITIALIZATION_ERROR) )
			error = Error.INITIALIZATION_ERROR;
		else if ( exception.getError().equals( RequestIF.Error.INTERNAL_ERROR) )
			error = Error.INTERNAL_ERROR;
		else if ( exception.getError().equals( RequestIF.Error.INVALID_FIELD) )
			error = Error.INVALID_FIELD;
		else if ( exception.getError().equals( RequestIF.Error.INVALID_OPERATION) )
			error = Error.INVALID_OPERATION;
		else if ( exception.getError().equals( RequestIF.Error.NO_ERROR) )
			error = Error.NO_ERROR;
		else if ( exception.getError().equals( RequestIF.Error.READ_ONLY_FIELD) )
			error = Error.READ_ONLY_ERROR;
	}
	
	/**
	 * NULL_VALUE is folded into RESPONSE_FAILURE, and FIELD_DOES_NOT_EXIST into FIELD_NOT_FOUND,
	 * so these codes cannot tell a response problem apart from a comm or request one.
	 */
	private void HandleResponseException(ResponseException exception)
	{
		if ( exception.getError().equals( ResponseIF.Error.INITIALIZATION_ERROR) )
			error = Error.INITIALIZATION_ERROR;
		else if ( exception.getError().equals( ResponseIF.Error.INVALID_FIELD) )
			error = Error.INVALID_FIELD;
		else if ( exception.getError().equals( ResponseIF.Error.NO_ERROR) )
			error = Error.NO_ERROR;
		else if ( exception.getError().equals( ResponseIF.Error.NULL_VALUE) )
			error = Error.RESPONSE_FAILURE;
		else if ( exception.getError().equals( ResponseIF.Error.FIELD_DOES_NOT_EXIST) )
			error = Error.FIELD_NOT_FOUND;
	}
	
	/**
	 * Returns null unless a constructor that takes host and port set it.
	 */
	public String getHost()
	{
		return host;
	}
	
	public String getPort()
	{
		return port;
	}
	
	/**
	 * Returns the derived or supplied code; NO_ERROR here does not prove the cause was harmless,
	 * only that nothing mapped it.
	 */
	public DispatcherIF.Error getError()
	{
		return error;
	}
}
