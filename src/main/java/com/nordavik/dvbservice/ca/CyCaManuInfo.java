/*
 * Result record of the CYCA_QUERY_STREAMGUARDMANUINFO query: a card id, three version numbers, an
 * expiry time and two strings.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应结构体CY_CA_Manu_info
 */
public class CyCaManuInfo {
	public long CardID;
	public long SCCOSVer;
	public long SCCASVer;
	public long STBCASVer;
	public CyCaDateTime SCExpireDate;
	public String SerialNO;
	public String SCCASManuName;
}
