package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型CY_CA_INFOTYPE
 */
public class CyCaInfoType {

	/**
	 * 智能卡已拔出
	 */
	public static final int CYCA_INFO_SMARTCARD_IS_OUT = 0;
}
