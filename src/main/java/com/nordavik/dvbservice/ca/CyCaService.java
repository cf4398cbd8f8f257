/*
 * Declares the CA service contract: eight nested listener interfaces, each with a matching add and
 * remove method. Through these, CA events reach registered receivers: card insert and removal, OSD
 * text, prompt codes, email counts, fingerprint display, IPP booking, urgency broadcasts and a DVT
 * card restriction. Each add and remove returns a boolean whose meaning is left to the class that
 * implements it.
 */
package com.nordavik.dvbservice.ca;

public interface CyCaService
{
	/**
	 * Interfaces nested in an interface are implicitly public and static, so callers refer to them
	 * as CyCaService.CyCaDvtScRestrictListener and so on.
	 */
	interface CyCaDvtScRestrictListener
	{
		public void onDvtScRestrict();
	}

	interface CyCaCardStatusListener
	{
		public void onCardInsert();

		public void onCardRemove();
	}

	interface CyCaUrgencyBroadcastListener
	{
		public void urgencyBroadcast(CyCaServiceLockInfo info);

		public void cancelUrgencyBroadcast();
	}

	interface CyCaOSDMessageListener
	{

		/**
		 * The parameters match CyCaOsdInfo's fields; priority and scrolltimes are bytes there and
		 * ints here.
		 */
		public void showOSDMessage(int priority, int style, int scrolltimes, String msg);

		public void hideOSDMessage();
	}

	interface CyCaDvtBookIppListener
	{
		/**
		 * The receiver gets the whole CyCaIPPInfo; its isOrdered and getStatus methods read bit
		 * 0x02 of ipp_status, and getType reads bit 0x08.
		 */
		public void showBookIppDialog(int tvsid, CyCaIPPInfo ippInfo);
	}

	interface CyCaEmailNotifyListener
	{
		public void showEmail(int count);
	}

	interface CyCaFingerPrintingListener
	{
		/**
		 * cardId is a long and slotId a byte, the same types as CyCaManuInfo.CardID and
		 * CyCaIPPInfo.slot_id.
		 */
		public void showFingerPrinting(long cardId, int tvsid, byte slotId, int position);
	}

	/**
	 * Prompt Message监听器 参见枚举类型CY_CA_PROMPTMSGTYPE 枚举值取负表示关闭
	 */
	interface CyCaPromptMessageListener
	{
		/**
		 * type is a CyCaPromptMsgType code and may arrive negated to close that prompt, so a
		 * receiver should check the sign before it looks the code up.
		 */
		public void showPromptMessage(int type);

		public void hidePromptMessage();
	}

	public boolean addCaPromptMessageListener(CyCaPromptMessageListener listener);

	public boolean removeCaPromptMessageListener(CyCaPromptMessageListener listener);

	public boolean addCaFingerPrintingListener(CyCaFingerPrintingListener listener);

	public boolean removeCaFingerPrintingListener(CyCaFingerPrintingListener listener);

	public boolean addCaEmailNotifyListener(CyCaEmailNotifyListener listener);

	public boolean removeCaEmailNotifyListener(CyCaEmailNotifyListener listener);

	public boolean addCaDvtBookIppListener(CyCaDvtBookIppListener listener);

	public boolean removeCaDvtBookIppListener(CyCaDvtBookIppListener listener);

	public boolean addCaOSDMessageListener(CyCaOSDMessageListener listener);

	public boolean removeCaOSDMessageListener(CyCaOSDMessageListener listener);

	public boolean addCaUrgencyBroadcastListener(CyCaUrgencyBroadcastListener listener);

	public boolean removeCaUrgencyBroadcastListener(CyCaUrgencyBroadcastListener listener);

	public boolean addCaCardStatusListener(CyCaCardStatusListener listener);

	public boolean removeCaCardStatusListener(CyCaCardStatusListener listener);

	public boolean addCaDvtScRestrictListener(CyCaDvtScRestrictListener listener);

	public boolean removeCaDvtScRestrictListener(CyCaDvtScRestrictListener listener);

}
