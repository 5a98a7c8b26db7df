/*
 * Checked exception pairing a message with a FilerError code that callers can read or replace.
 */
package com.alrovel.cms.sdk.filer;

public class FilerException extends Exception
{
    static final long serialVersionUID = -177229054152088267L;
	FilerError error = FilerError.NoError;
    
    public FilerException()
    {
        error = FilerError.NoError;
    }
    
    public FilerException(FilerError error, String message, Throwable cause)
    {
        super(message, cause);
        
        this.error = error;
    }

    public FilerException(FilerError error, String message)
    {
        super(message);
        
        this.error = error;
    }
    
    public FilerError getError()
    {
        return error;
    }
    
    /**
     * Returns the code that was replaced.
     */
    public FilerError setError(FilerError error)
    {
        FilerError prev = this.error;
        
        this.error = error;
        
        return prev;
    }
}
