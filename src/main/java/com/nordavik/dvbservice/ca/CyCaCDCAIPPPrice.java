/*
 * Pairs an int type with an int amount, with no checks on either.
 */
package com.nordavik.dvbservice.ca;

public class CyCaCDCAIPPPrice {
	public int type;
	public int amount;
}
