/*
 * Plain holder for one tvsid's balance and amount spent, with no logic of its own.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_IPP_Money_info
 */
public class CyCaIPPMoneyInfo {
	public int tvsid;
	public long balance;
	public long spent;
}
