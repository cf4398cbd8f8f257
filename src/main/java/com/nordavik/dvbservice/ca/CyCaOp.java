/*
 * Groups operator entries with a tvsid; count is stored apart from the array's length.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_OP
 */
public class CyCaOp {
	public byte count;

	public CyCaOpInfo[] op;

	public int tvsid;
}
