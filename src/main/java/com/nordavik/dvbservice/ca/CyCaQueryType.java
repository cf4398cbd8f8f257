package com.nordavik.dvbservice.ca;

/**
 * 对应枚举类型CY_CA_QUERYTYPE
 */
public class CyCaQueryType {

	/**
	 * 机顶盒ID的字符串 返回类型：null结束的字符串 如果StbID="012345678", 则返回 byte[] = {"0x30",
	 * "0x31", "0x32", "0x33", "0x34", "0x35", "0x36", "0x37", "0x38",
	 * "0"};长度等于8+1, 因此需要把8个字节转换成17个字节 入参： 无
	 */
	public static final int CYCA_QUERY_STBID = 0;

	/**
	 * 智能卡卡号的字符串 返回类型：null结束的字符串 入参： 无
	 * */
	public static final int CYCA_QUERY_SMCID = 1;

	/**
	 * 用户号码 返回类型：null结束的字符串 入参： 无
	 * */
	public static final int CYCA_QUERY_ACCOUNTNO = 2;

	/**
	 * 转换密钥的key_update_ID的字符串 返回类型：null结束的字符串 入参： 无
	 * */
	public static final int CYCA_QUERY_TOKENVALUE = 3;

	/**
	 * 系统CA版本号 返回类型：unsigned long 入参：无
	 * */
	public static final int CYCA_QUERY_CAKVERSION = 4;

	/**
	 * 系统运营商编号ID 返回类型：unsigned long 入参：无
	 * */
	public static final int CYCA_QUERY_CASYSID = 5;

	/**
	 * CA名称 返回类型：null结束的字符串 入参：无
	 * */
	public static final int CYCA_QUERY_CASNAME = 6;

	/**
	 * 用户类型(1 母卡，2 子卡，0 不是智能卡) 返回类型：int 入参：无
	 * */
	public static final int CYCA_QUERY_USERTYPE = 7;

	/**
	 * 智能卡是否有插入(0 未插入， 1 已插入) 返回类型：unsigned char 入参：无
	 * */
	public static final int CYCA_QUERY_CARDINSERTED = 8;

	/**
	 * 该智能卡机顶盒是否已经配对(0 已配对， 1 未配对) 返回类型：unsigned char 入参：无
	 * */
	public static final int CYCA_QUERY_CARDPAIRED = 9;

	/**
	 * 查询智能卡可读的字符个数 返回类型：unsigned char 入参：无
	 */
	public static final int CYCA_QUERY_OPERATORINFO = 10;

	/**
	 * 授权信息返回类型：unsigned char[CYCA_MAXSZ_ENTITLE] 由于返回的授权SNO后两位分别是Payinfo和Stepinfo
	 * ,所以实际上返回的授权字符长度是产品的个数转ASCII字串后再乘2再加2. 入参：无
	 */
	public static final int CYCA_QUERY_SERVICEENTITLES = 11;

	/**
	 * 收视等级 返回类型：unsigned char 入参：无
	 */
	public static final int CYCA_QUERY_RATING = 12;

	/**
	 * 工作时间节点(起始时间, 结束时间), 返回类型：unsigned int[2] 入参：无
	 */
	public static final int CYCA_QUERY_WORKTIME = 13;

	/**
	 * 区域代码, 返回类型：unsigned short 入参：无
	 */
	public static final int CYCA_QUERY_AREAINFO = 14;

	/**
	 * 母卡配对信息,返回类型：CY_CA_Mother_info 入参：无
	 */
	public static final int CYCA_QUERY_MOTHERINFO = 15;

	/**
	 * Manufacture information,返回类型: CY_CA_Manu_info 入参：无
	 */
	public static final int CYCA_QUERY_STREAMGUARDMANUINFO = 16;

	/**
	 * 获取未读的Email的数量，返回类型: int 入参：无
	 */
	public static final int CYCA_QUERY_EMAILCOUNT = 17;

	/**
	 * Lists of specific emails' headers,返回类型: CY_CA_EmailHead[] 入参：查询头位置
	 */
	public static final int CYCA_QUERY_EMAILHEADS = 18;

	/**
	 * Content of specific email,返回类型: CY_CA_Email 入参：查询Email 的索引
	 */
	public static final int CYCA_QUERY_EMAILCONTENT = 19;

	/**
	 * 判断是否需要输入正确PIN码后才能取消激活,返回类型: unsigned char, 0:不需要输入激活锁
	 * 1:需要输入激活锁 入参：无
	 */
	public static final int CYCA_QUERY_ISPINLOCKED = 20;

	/**
	 * 查询需校验的锁定级别, 返回类型: CY_CA_Pin_Verify_info, 入参：无
	 */
	public static final int CYCA_QUERY_PIN_VERIFY_INFO = 21;

	/**
	 * 查询用户金额信息, 返回类型: CY_CA_IPP_Money_info, 入参：无
	 */
	public static final int CYCA_QUERY_MONEY_INFO = 22;

	/**
	 * 查询订购的Ipp产品列表, 返回类型: CY_CA_IPP_Info[CYCA_MAXSZ_IPP_INFO_NUM], 入参：无
	 */
	public static final int CYCA_QUERY_BOOK_IPP = 23;

	/**
	 * 查询已经订购的Ippv节目,已经过期和尚未过期的都返回
	 * 返回类型：CY_CA_IPP_Info[CYCA_MAXSZ_IPP_INFO_NUM] 入参：无
	 */
	public static final int CYCA_QUERY_VIEW_IPP = 24;

	/**
	 * 查询运营商ID, 返回类型：unsigned short, 入参：运营商索引
	 */
	public static final int CYCA_QUERY_OPERATORID = 25;

	/**
	 * 查询该IC卡拥有授权产品的ID列表, 返回类型：unsigned byte [] +4, 入参：无
	 */
	public static final int CYCA_QUERY_ENTITLEIDS = 26;

	/**
	 * 查询该IC卡产品读取取消授权的校验码, 返回类型：unsigned byte [CYCA_MAXSZ_DETITLE_CHK]
	 * 入参：unsigned short operatToken, 运营商索引
	 */
	public static final int CYCA_QUERY_DETITLECHKNUMS = 27;

	/**
	 * 查询读取取消授权的消息字符串KEY, 返回类型：unsigned byte [CYCA_MAXSZ_DETITLE_CHK]
	 * 入参：void* pcontext, unsigned int readersn
	 */
	public static final int CYCA_QUERY_DETITLEREADED = 28;

	/**
	 * 查询该智能卡对应的要求校验几位产品读取取消授权的校验码位数,返回类型：unsigned byte
	 * [CYCA_MAXSZ_DETITLE_CHK] 入参：unsigned short operatToken, 运营商
	 */
	public static final int CYCA_QUERY_DETITLECHNUM = 29;

	/**
	 * 获取高中低三种级别的PIN码长度
	 */
	public static final int CYCA_QUERY_PINLENGTH = 30;

	/**
	 * 查询邮件容量
	 */
	public static final int CYCA_QUERY_MAIL_CAPACITY = 31;

	/**
	 * 没有返回值
	 */
	public static final int CYCA_QUERY_ECMPID = 32;

	/**
	 * 查询邮件状态
	 */
	public static final int CYCA_QUERY_EMAIL_STATUS = 33;

	/**
	 * 查询Prompt Message
	 */
	public static final int CYCA_QUERY_PROMPT_MSG = 34;

	/**
	 * 查询用户属性
	 */
	public static final int CYCA_QUERY_USR_ATTR = 35;

	/**
	 * 查询用户交易记录
	 */
	public static final int CYCA_QUERY_TRANS_RECORDS = 36;

	/**
	 * 查询DVN的product ID列表
	 */
	public static final int CYCA_QUERY_DVN_PRODID_INFO = 37;

	/**
	 * 查询AC列表
	 */
	public static final int CYCA_QUERY_ACLIST = 38;

	/**
	 * 查询slot Id
	 */
	public static final int CYCA_QUERY_SLOTID = 39;

	/**
	 * 查询slot Id的卡信息
	 */
	public static final int CYCA_QUERY_SLOTINFO = 40;

	/**
	 * 查询IPPV已经订购的列表
	 */
	public static final int CYCA_QUERY_CDCA_BOOKED_IPPV = 41;
	
	/**
	 * 查询喂卡数据
	 */
	public static final int CYCA_QUERY_CDCA_FEED_DATA = 42;
	
	/**
	 * 查询母卡更新信息
	 */
	public static final int CYCA_QUERY_CDCA_SCUPDT_STATUS = 43;
	
	/**
	 * dvt子卡所需喂卡数据
	 */
	public static final int CYCA_QUERY_DVT_FEED_DATA = 44;
	
	/**
	 * 南网用户属性
	 */
	public static final int CYCA_QUERY_DVN_HN_USERTYPE = 45;
	
	/**
	 * 南网电视数
	 */
	public static final int CYCA_QUERY_DVN_HN_TVNUM = 46;
	
	/**
	 * 获取当前母卡的SmcID和子卡的列表
	 */
	public static final int CYCA_QUERY_DTCA_SMCINFO = 47;
	
	/**
	 * 获取dtcaMaster智能卡当前有效子卡个数和最大可允许子卡个数
	 */
	public static final int CYCA_QUERY_DTCA_CHILDCARD_NUM = 48;
	
	/**
	 * 获取大唐母卡的证书当前时间，用于子卡母卡时间同步
	 */
	public static final int CYCA_QUERY_DTCA_MASTER_CERT_TIME = 49;
}
