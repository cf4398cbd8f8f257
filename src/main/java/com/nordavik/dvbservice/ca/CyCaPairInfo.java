/*
 * Pairing state, a byte count and an array of STB ids, kept as separate public fields.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体 CY_CA_Pair_info
 */
public class CyCaPairInfo {
	public CyCaPairStatus status;
	public byte sz;
	public CyCaStbId[] stbids;
}
