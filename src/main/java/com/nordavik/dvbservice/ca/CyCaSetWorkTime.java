/*
 * Pairs a CyCaWorkTime window with a PIN string in one object.
 */
package com.nordavik.dvbservice.ca;

public class CyCaSetWorkTime {

	public CyCaWorkTime wktm;
	public String pin;

}
