/*
 * Fixed sizes and one sentinel value shared by the CA data classes; this class holds only
 * constants and computes nothing.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型CY_CA_LIMIT
 */
public class CyCaLimit {

	/**
	 * 0xFFFF is 65535, the largest unsigned 16-bit value, which serves as the marker for an
	 * invalid tvsid.
	 */
	public static final int CYCA_INVALID_TVSID = 0xFFFF;
	public static final int CYCA_MAXSZ_OSDMSG = 256;
	public static final int CYCA_MAXLEN_PIN = 8;
	/**
	 * CYCA_QUERY_SERVICEENTITLES in CyCaQueryType returns an array of this size.
	 */
	public static final int CYCA_MAXSZ_ENTITLE = 300;
	/**
	 * The three de-entitle check queries in CyCaQueryType (27, 28 and 29) each return an array of
	 * this size.
	 */
	public static final int CYCA_MAXSZ_DETITLE_CHK = 30;
	public static final int CYCA_MAXSZ_OPNAME = 33;
	public static final int CYCA_MAXSZ_OP = 5;
	public static final int CYCA_MAXSZ_ENTITLENAME = 32;
	public static final int CYCA_MAXSZ_EMAILTITLE = 32;
	public static final int CYCA_MAXSZ_EMAILSENDER = 16;
	public static final int CYCA_MAXSZ_EMAILCONTENT = 1025;
	public static final int CYCA_MAXSZ_EMAIL = 100;
	public static final int CYCA_MAXSZ_STBID = 8;
	/**
	 * 17 is CYCA_MAXSZ_STBID times two plus one: the 8-byte STB ID becomes 16 characters and a
	 * terminator, as CYCA_QUERY_STBID describes.
	 */
	public static final int CYCA_MAXSZ_STR_STBID = 17;
	public static final int CYCA_MAXSZ_CASSN = 64;
	public static final int CYCA_MAXSZ_CASNAME = 32;
	public static final int CYCA_MAXSZ_CASVER = 32;
	public static final int CYCA_MAXSZ_PAIRED_STB = 8;

	public static final int CYCA_MAXSZ_ACARRAY = 32;
	public static final int CYCA_MAXSZ_SLOTID = 30;
	public static final int CYCA_MAXSZ_UDA = 255;
	
	public static final int CYCA_MAXSZ_SERVICEID = 60;
	
	public static final int CYCA_MAXSZ_CHANNEL_NUM = 10;
	
	public static final int CYCA_MAXSZ_SUBTITLE_DATA_LEN = 300;
	
	/**
	 * DTVN CA最大子卡的个数
	 */
	public static final int CYCA_MAXSZ_CHILDCARD_NUM = 10;
	
	/**
	 * CDCA IPP业务最大的vinfo个数
	 */
	public static final int CYCA_MAXSZ_IPP_VINFO_NUM = 250;
	
	/**
	 * IPP业务最大的info
	 */
	public static final int CYCA_MAXSZ_IPP_INFO_NUM = 250;
	
	/**
	 * CDCA 广东IPPV最大的vinfo个数
	 */
	public static final int CYCA_MAXSZ_CDCA_IPPVINFO_NUM = 300;
	
}
