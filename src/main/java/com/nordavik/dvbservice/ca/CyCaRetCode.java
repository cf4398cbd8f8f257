/*
 * Return codes for CA calls: -1 for failure, 0 for success, and positive error numbers 1 to 35
 * with no gaps. CYCA_ERR_NONE and CYCA_ERR_UNKNOWN are aliases for success and failure, so a
 * switch can list only one name per value, because Java rejects duplicate case labels. The DVN
 * group 26 to 33 maps in order onto the external codes 0x0101 to 0x0108 named in their comments,
 * so code 26 + n matches 0x0101 + n; for example, 30 matches 0x0105.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型CY_CA_ERRCODE
 */
public class CyCaRetCode {

	/**
	 * The only negative value here; every named error is positive, so result < 0 means the generic
	 * failure and result > 0 means a specific error.
	 */
	public static final int CYCA_FAILURE = -1;
	public static final int CYCA_SUCCESS = 0;

	/**
	 * Has the same value as CYCA_SUCCESS, so a result of 0 means both success and no error.
	 */
	public static final int CYCA_ERR_NONE = CYCA_SUCCESS;
	public static final int CYCA_ERR_POINTER_INVALID = 1;
	public static final int CYCA_ERR_DATA_LEN_ERROR = 2;
	public static final int CYCA_ERR_TVS_NOT_FOUND = 3;
	public static final int CYCA_ERR_CARD_INVALID = 4;
	public static final int CYCA_ERR_PIN_INVALID = 5;
	public static final int CYCA_ERR_PIN_LOCKED = 6;
	public static final int CYCA_ERR_RATING_INVALID = 7;
	public static final int CYCA_ERR_WKTM_INVALID = 8;
	public static final int CYCA_ERR_MASTER_NO_TYPE = 9;

	/**
	 * Codes 10 to 12 concern the card's state: not inserted, not answering, or still starting up.
	 */
	public static final int CYCA_ERR_CARD_NOT_INSERT = 10;
	public static final int CYCA_ERR_CARD_NO_RESPONSE = 11;
	public static final int CYCA_ERR_CARD_INIT_PROC = 12;

	/**
	 * 该功能未实现
	 */
	public static final int CYCA_ERR_FUNC_NOTSUPPORT = 13;

	/**
	 * Ipp中的余额不足
	 */
	public static final int CYCA_ERR_DVT_MONEY_LACK = 14;

	/**
	 * Ipp已经过期
	 */
	public static final int CYCA_ERR_DVT_PRODUCT_EXPIRED = 15;

	/**
	 * 该 Slot ID 沒有被管理卡管理
	 */
	public static final int CYCA_ERR_DVT_SLOT_NOT_FOUND = 16;

	/**
	 * 需要通过Pin校验后才能订购ippv
	 */
	public static final int CYCA_ERR_DVT_NEED_PIN_PASS = 17;

	/**
	 * 运营商无效
	 */
	public static final int CYCA_ERR_DVT_OPER_INVALID = 18;

	/**
	 * ippv节目未发现
	 */
	public static final int CYCA_ERR_DVT_PROD_NOT_FOUND = 19;

	/**
	 * ippv价格无效
	 */
	public static final int CYCA_ERR_DVT_PRICE_INVALID = 20;

	/**
	 * Email 未发现
	 */
	public static final int CYCA_ERR_DVT_EMAIL_NOTFOUND = 21;

	/**
	 * 节目检测器状态无效
	 */
	public static final int CYCA_ERR_CD_PROG_STATUS_INVALID = 22;

	/**
	 * 子卡已装满
	 */
	public static final int CYCA_ERR_CD_CARD_NO_ROOM = 23;

	/**
	 * 喂卡时间未到
	 */
	public static final int CYCA_ERR_CD_FEEDTIME_NOT_ARRIVE = 24;

	/**
	 * 喂卡卡类型错误
	 */
	public static final int CYCA_ERR_CD_FEED_CARD_TYPEERROR = 25;

	/**
	 * 南网无授权（对应错误码 0x0101）
	 */
	public static final int CYCA_ERR_DVN_NO_AUTH = 26;

	/**
	 * 南网无此label（对应错误码 0x0102）
	 */
	public static final int CYCA_ERR_DVN_NO_PROD = 27;

	/**
	 * 南网label节目解扰错误（对应错误码 0x0103）
	 */
	public static final int CYCA_ERR_DVN_DECRYPT = 28;

	/**
	 * 南网其他做条件判断错误（对应错误码 0x0104）
	 */
	public static final int CYCA_ERR_DVN_OTHER = 29;

	/**
	 * 南网智能卡与机顶盒通信有问题（对应错误码 0x0105）
	 */
	public static final int CYCA_ERR_DVN_SC_COMM = 30;

	/**
	 * 南网授权记录超过30条（对应错误码 0x0106）
	 */
	public static final int CYCA_ERR_DVN_NO_AUTH_RECORD = 31;

	/**
	 * 南网智能卡授权到期（对应错误码 0x0107）
	 */
	public static final int CYCA_ERR_DVN_AUTO_EXPIRE = 32;

	/**
	 * 南网智能卡锁机(对应错误码 0x0108)
	 */
	public static final int CYCA_ERR_DVN_STB_LOCKED = 33;

	/**
	 * 南网Kernel process was been stopped.
	 */
	public static final int CYCA_ERR_DVN_KERNEL_STOPPED = 34;

	/**
	 * semaphore wait for a long time without response
	 */
	public static final int CYCA_ERR_DVN_SEMA_TIMEOUT = 35;

	/**
	 * 未知错误
	 */
	public static final int CYCA_ERR_UNKNOWN = CYCA_FAILURE;
}
