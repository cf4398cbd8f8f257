/*
 * Wraps an EPG failure code, normally one of the four constants, and gives it a readable name.
 */
package org.ixnelix.toolkit.epg;

public class EPGRequestFailureType {
	public static final int UNKNOWN						= 0;
	public static final int CANCELED					= 1;
	public static final int DATA_UNAVAILABLE			= 2;
	public static final int INSUFFICIENT_RESOURCES		= 3;
	
	private int code = 0;
	/**
	 * The code is stored unchecked, and the protected constructor limits creation to this package
	 * and subclasses.
	 */
	protected EPGRequestFailureType(int reason)
	{
		this.code = reason;
	}
	
	public String toString()
	{
		// Codes outside 0 to 3 match no case and keep this value; for example, code 9 prints
		// "Error".
		String result = "Error";
		switch(code)
		{
		case UNKNOWN:
			result = "Unknown";
			break;
		case CANCELED:
			result = "Canceled";
			break;
		case DATA_UNAVAILABLE:
			result = "Data Unavailable";
			break;
		case INSUFFICIENT_RESOURCES:
			result = "Insufficient Resources";
			break;
		}
		return result;
	}
	
	public int getCode()
	{
		return code;
	}
}
