/*
 * One operator entry, an id and a name, as held in CyCaOp.op.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_OP_info
 */
public class CyCaOpInfo {
	public int id;
	public String name;
}
