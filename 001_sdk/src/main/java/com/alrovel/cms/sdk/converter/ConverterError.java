package com.alrovel.cms.sdk.converter;

/********************************************************************************
 * Different Error codes that the Converter and config classes may return
 *
 ********************************************************************************
 *
 */
public enum ConverterError {
	/* @formatter:off */
	NoError, 
	/**
	 * NoError is first, so ordinal 0 means success; ConverterException's no-argument constructor
	 * uses it.
	 */
	MissingAttributeError,
	InvalidField,
	UnknownError,
	InitError,
	FormatNotFoundError,
	RequiredFieldNotSet,
	ResponseFailure,
	InvalidModule,
	InvalidHeaderInfo,
	BadDataError,
	NullDelimiter,
	FieldNotNumeric,
	LengthError,
	FieldDoesNotExist,
	TemplateLibraryMismatch
}
