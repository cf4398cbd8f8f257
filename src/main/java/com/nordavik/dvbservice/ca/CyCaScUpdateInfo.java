package com.nordavik.dvbservice.ca;

public class CyCaScUpdateInfo {
	
	/**
	 * status is a signed byte; time stays null until assigned.
	 */
	public byte status;
	public CyCaDateTime time;
	// TODO: Convert time to long.
}
