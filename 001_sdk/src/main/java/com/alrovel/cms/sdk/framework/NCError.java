/*
 * Holds eight public string constants, each equal to its own name, such as Error_Code, File_ID,
 * User_ID, Batch_Sequence_Number, File_Direction and DeleteSFTPFile.
 */
package com.alrovel.cms.sdk.framework;

public class NCError
{
	 public static final String SFTPFile_ID = "SFTPFile_ID";
	
	 public static final String Error_Code = "Error_Code";
	
	 public static final String Batch_Sequence_Number = "Batch_Sequence_Number";
	
	 public static final String File_ID = "File_ID";
	
	 public static final String User_ID = "User_ID";
	
	 public static final String Error_Description = "Error_Description";
	
	 public static final String File_Direction = "File_Direction";
	 
	 public static final String DeleteSFTPFile = "DeleteSFTPFile";
};
