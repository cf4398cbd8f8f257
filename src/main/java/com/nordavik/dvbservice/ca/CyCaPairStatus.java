package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型 CY_CA_PAIR_STATUS
 */
public class CyCaPairStatus {

	/**
	 * 配对成功
	 */
	public static final int CYCA_PAIR_OK = 0;
	
	/**
	 * 配对 别的机器
	 */
	public static final int CYCA_PAIR_OTHER = 1;
	
	/**
	 * 未配对
	 */
	public static final int CYCA_PAIR_NONE = 2;
	
	/**
	 * 无效
	 */
	public static final int CYCA_PAIR_INVALID = 3;
}
