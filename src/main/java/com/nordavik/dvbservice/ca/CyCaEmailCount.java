/*
 * Pairs two ints, amount and new_cnt, with no behaviour or checks.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEmailCount {
	public int amount;
	public int new_cnt;
}
