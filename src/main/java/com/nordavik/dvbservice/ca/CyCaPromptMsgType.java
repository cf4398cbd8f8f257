/*
 * Integer codes for CA prompt messages, passed as the type argument of
 * CyCaService.CyCaPromptMessageListener.showPromptMessage. The listener's comment says a negated
 * code closes that prompt, so every code except 0x00 has its own negative form, while 0x00 negated
 * is still 0. The codes run without gaps from 0x00 to 0x2A, then from 0x50 to 0x69, with
 * CYCA_MSG_NONE alone at 0xFF. Code that maps these values to text or actions has to cover both
 * ranges.
 */
package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型 CY_CA_PROMPTMSGTYPE
 */
public class CyCaPromptMsgType {

	/**
	 * 观看等级不够
	 */
	public static final int CYCA_MSG_RATING_TOO_LOW = 0x00;

	/**
	 * 不在工作时间内
	 */
	public static final int CYCA_MSG_NOT_IN_WATCH_TIME = 0x01;

	/**
	 * 未配对
	 */
	public static final int CYCA_MSG_NOT_PAIRED = 0x02;

	/**
	 * 机顶盒已配对给其它卡
	 */
	public static final int CYCA_MSG_IS_PAIRED_OTHER = 0x03;

	/**
	 * 请插卡
	 */
	public static final int CYCA_MSG_PLEASE_INSERT_CARD = 0x04;

	/**
	 * 无授权，ca_system_id==5(门限)时，发送无授权
	 */
	public static final int CYCA_MSG_NO_ENTITLE = 0x05;

	/**
	 * 该频道未授权
	 */
	public static final int CYCA_MSG_PRODUCT_RESTRICT = 0x06;

	/**
	 * 区域不符
	 */
	public static final int CYCA_MSG_AREA_RESTRICT = 0x07;

	/**
	 * 子卡禁看母卡
	 */
	public static final int CYCA_MSG_MOTHER_RESTRICT = 0x08;

	/**
	 * 余额不足
	 */
	public static final int CYCA_MSG_NO_MONEY = 0x09;

	/**
	 * IPPV 没有确认订购
	 */
	public static final int CYCA_MSG_IPPV_NO_CONFIRM = 0x0A;

	/**
	 * IPPV 没有预定
	 */
	public static final int CYCA_MSG_IPPV_NO_BOOK = 0x0B;

	/**
	 * ippt 未确认订购
	 */
	public static final int CYCA_MSG_IPPT_NO_CONFIRM = 0x0C;

	/**
	 * ippt 未预订
	 */
	public static final int CYCA_MSG_IPPT_NO_BOOK = 0x0D;

	/**
	 * IPPV 余额不足
	 */
	public static final int CYCA_MSG_IPPV_NO_MONEY = 0x0E;

	/**
	 * IPPT 余额不足
	 */
	public static final int CYCA_MSG_IPPT_NO_MONEY = 0x0F;

	/**
	 * 要求的IPP时长超过最大值
	 */
	public static final int CYCA_MSG_DATA_INVALID = 0x10;

	/**
	 * 該slot ID 沒有被管理卡管理
	 */
	public static final int CYCA_MSG_SLOT_NOT_FOUND = 0x11;

	/**
	 * 智能卡沒有授權，無法向Card提供Service
	 */
	public static final int CYCA_MSG_SC_NOT_SERVER = 0x12;

	/**
	 * 從EIT table查找不到sevice tvs id 错误
	 */
	public static final int CYCA_MSG_TVS_NOT_FOUND = 0x13;

	/**
	 * (无匹配的KEY)message，只是回传表中的收看权利状态
	 */
	public static final int CYCA_MSG_KEY_NOT_FOUND = 0x14;

	/**
	 * IPPV请求回调
	 */
	public static final int CYCA_MSG_IPPNEED_CALLBACK = 0x15;

/***************************************************
 * 配对提示信息
 ****************************************************/

	/**
	 * 配对流程信息
	 */
	public static final int CYCA_MSG_PAIR_START = 0x16; // 配对开始
	/**
	 * The pairing codes keep counting up from CYCA_MSG_PAIR_START at 0x16 and end with
	 * CYCA_MSG_PAIR_INCOMPLETE at 0x1D, eight codes in all.
	 */
	public static final int CYCA_MSG_PAIR_SYSTEM = 0x17; // 配对到系统中
	public static final int CYCA_MSG_PAIR_UPDATE = 0x18;
	public static final int CYCA_MSG_PAIR_SET_PWD = 0x19;
	public static final int CYCA_MSG_PAIR_CHK_PWD = 0x1A;
	public static final int CYCA_MSG_PAIR_W_USR_INFO = 0x1B;
	/**
	 * CYCA_MSG_PAIR_COMPLETE at 0x1C and CYCA_MSG_PAIR_INCOMPLETE at 0x1D end the pairing block;
	 * the next code, 0x1E, begins the lock and expiry prompts.
	 */
	public static final int CYCA_MSG_PAIR_COMPLETE = 0x1C;
	public static final int CYCA_MSG_PAIR_INCOMPLETE = 0x1D; // 配对失败

	/**
	 * 锁机提示信息
	 */
	public static final int CYCA_MSG_STB_LOCK = 0x1E;

	/**
	 * 节目过期提示信息
	 */
	public static final int CYCA_MSG_PROG_EXPIRE = 0x1F;

	/**
	 * 没有建立授权提示信息
	 */
	public static final int CYCA_MSG_AUTH_NOT_BEGIN = 0x20;

	/**
	 * 智能卡过期提示信息
	 */
	public static final int CYCA_MSG_CARD_EXPIRE = 0x21;

	/**
	 * 节目解密错误
	 */
	public static final int CYCA_MSG_DECRYPT_FAILURE = 0x22;

	/**
	 * 判错卡流程信息
	 */
	public static final int CYCA_MSG_ERRCARD_CHECK = 0x23;

	/**
	 * 升级信息
	 */
	public static final int CYCA_MSG_UPDATING = 0x24;
	/**
	 * This request code follows CYCA_MSG_UPDATING directly, at 0x25, inside the unbroken low
	 * range.
	 */
	public static final int CYCA_MSG_REQ_UPDATE = 0x25;

	public static final int CYCA_MSG_VIEW_LOCK = 0x26;

	public static final int CYCA_MSG_MAX_RESTART = 0x27;

	public static final int CYCA_MSG_REQ_REBOOT = 0x28;

	/**
	 * The two mother-card read results, 0x29 and 0x2A, end the low range; no code is defined from
	 * 0x2B through 0x4F.
	 */
	public static final int CYCA_MSG_MOTHER_READ_OK = 0x29;

	public static final int CYCA_MSG_MOTHER_READ_FAIL = 0x2A;

	/**
	 * The second range starts here at 0x50. A handler that only checks for values up to 0x2A would
	 * not handle this code or any code after it.
	 */
	public static final int CYCA_MSG_CARD_NOT_SUPPORT = 0x50;
	public static final int CYCA_MSG_CARD_TYPE_CHANGED = 0x51;
	public static final int CYCA_MSG_REBOOT_IN_NSEC = 0x52;

	/**
	 * The MS_ codes fill 0x53 through 0x61 without gaps; the codes from 0x62 onward have other
	 * prefixes.
	 */
	public static final int CYCA_MSG_MS_ASSIGN_MASTER = 0x53;
	public static final int CYCA_MSG_MS_ASSIGN_SLAVE = 0x54;
	public static final int CYCA_MSG_MS_EXPIRED_REQINS_M = 0x55;
	public static final int CYCA_MSG_MS_SERVICE_INVALID = 0x56;
	public static final int CYCA_MSG_MS_EXPIRING_REQINS_M = 0x57;
	public static final int CYCA_MSG_MS_SYS_TIME_ERR = 0x58;
	public static final int CYCA_MSG_MS_INS_M_WAIT = 0x59;
	public static final int CYCA_MSG_MS_INS_M_ERR = 0x5A;
	public static final int CYCA_MSG_MS_INS_M_EXPIRE = 0x5B;
	public static final int CYCA_MSG_MS_INSBACK_S = 0x5C;
	public static final int CYCA_MSG_MS_S_ACTIVATED = 0x5D;
	public static final int CYCA_MSG_MS_S_ACT_ERR = 0x5E;
	public static final int CYCA_MSG_MS_FLASH_ERR = 0x5F;
	public static final int CYCA_MSG_MS_FUNC_REMOVED = 0x60;
	public static final int CYCA_MSG_MS_INS_M_CORRECT = 0x61;
	public static final int CYCA_MSG_URGENCY_BROADCAST = 0x62;
	public static final int CYCA_MSG_FREE_PREVIEWING = 0x63;
	/**
	 * The CD_ codes run from 0x64 to 0x69, the top of the second range.
	 */
	public static final int CYCA_MSG_CD_CURTAIN = 0x64;
	public static final int CYCA_MSG_CD_CARD_TEST = 0x65;
	public static final int CYCA_MSG_CD_CARD_TEST_FAIL = 0x66;
	public static final int CYCA_MSG_CD_CARD_TEST_SUCC = 0x67;
	public static final int CYCA_MSG_CD_NOCALIBOPER = 0x68;
	public static final int CYCA_MSG_CD_STBFREEZE = 0x69;
	
	/**
	 * 0xFF is 255, above both ranges, so it does not share a value with any other code in this
	 * class.
	 */
	public static final int CYCA_MSG_NONE = 0xFF;
}
