/*
 * Pairs a one-byte rating with a PIN string in one mutable object.
 */
package com.nordavik.dvbservice.ca;

public class CyCaSetRating {

	public byte rating;
	public String pin;
}
