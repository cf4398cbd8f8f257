/*
 * Holds a byte card_num and a card_no array of CyCaSmcId.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDTCAChildNum {
	public byte card_num;
	public CyCaSmcId[] card_no;
}
