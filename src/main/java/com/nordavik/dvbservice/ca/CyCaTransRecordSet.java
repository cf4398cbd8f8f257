/*
 * Pairs an array of CyCaTransRecord with a separate int count field.
 */
package com.nordavik.dvbservice.ca;

public class CyCaTransRecordSet {

	public int count;
	public CyCaTransRecord[] records;
}
