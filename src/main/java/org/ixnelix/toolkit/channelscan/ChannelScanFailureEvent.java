/*
 * Event telling listeners that a channel scan failed, carrying one of the REASON_ codes; toString
 * turns that code into a readable message.
 */
package org.ixnelix.toolkit.channelscan;

public class ChannelScanFailureEvent extends ChannelScanEvent {

	public static final int REASON_UNKOWN					= 0;
	public static final int REASON_TUNE_LOCK_FAILED			= 1;
	public static final int REASON_NIT_SEARCH_FAILED		= 2;
	public static final int REASON_BAT_SEARCH_FAILED		= 3;
	public static final int REASON_PAT_SEARCH_FAILED		= 4;
	public static final int REASON_PMT_SEARCH_FAILED		= 5;
	
	//Reason Code
	private int reason = REASON_UNKOWN;
	
	private static final long serialVersionUID = -4508802897273271548L;
	
	/**
	 * The reason is stored as given, with no range check, so any int is accepted and read back by
	 * getReason.
	 */
	protected ChannelScanFailureEvent(ChannelScanEngine source, int reason){
		super(source);
		this.reason = reason;
	}
	
	public int getReason(){
		return reason;
	}

	public String toString(){
		String str = "Channel Scan Failure: reason = ";
		switch(reason){
		case REASON_TUNE_LOCK_FAILED:
			str += "REASON_TUNE_LOCK_FAILED";
			break;
		case REASON_NIT_SEARCH_FAILED:
			str += "REASON_NIT_SEARCH_FAILED";
			break;
		case REASON_BAT_SEARCH_FAILED:
			str += "REASON_BAT_SEARCH_FAILED";
			break;
		case REASON_PAT_SEARCH_FAILED:
			str += "REASON_PAT_SEARCH_FAILED";
			break;
		case REASON_PMT_SEARCH_FAILED:
			str += "REASON_PMT_SEARCH_FAILED";
			break;
		// Both REASON_UNKOWN (0) and any code outside 0 to 5 end here; for example, reason 7 gives
		// "Channel Scan Failure: reason = UNKNOWN".
		default:
			str += "UNKNOWN";
		}
		return str;
	}
}
