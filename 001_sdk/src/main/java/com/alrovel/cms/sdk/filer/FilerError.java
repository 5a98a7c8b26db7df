/*
 * Error codes a FilerException carries to say which kind of file operation failed; NoError is the
 * default.
 */
package com.alrovel.cms.sdk.filer;

public enum FilerError
{
    NoError,
    FileCreationFailure,
    FileNotFound,
    FileExists,
    FileWriteError,
    FileReadError,
    FileAlreadyOpen,
    FileNotOpen,
    UnknownFileError,
    InvalidFileType,
    EncryptionError,
    DecryptionError,
    NotSupported,
    RuleEngineInitFailed,
    InitializationFailure,
    InvalidResponseType
}
