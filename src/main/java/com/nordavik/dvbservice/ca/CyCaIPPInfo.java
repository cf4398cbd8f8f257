package com.nordavik.dvbservice.ca;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 对应结构体CY_CA_IPP_Info
 */
public class CyCaIPPInfo {

	public static final int STATUS_ORDERED = 0;
	public static final int STATUS_NOT_ORDERED = 1;
	
	public static final int TYPE_IPPT = 0;
	public static final int TYPE_IPPV = 1;
	
	public static final int UNIT_MIN = 0;
	public static final int UNIT_HOUR = 1;
	public static final int UNIT_DAY = 2;
	public static final int UNIT_MONTH = 3;
	public static final int UNIT_YEAR = 4;
	
	public int tvsid;
	
	public String prod_name;
	
	public int c_tap_price;
	public int c_no_tap_price;
	
	public byte ipp_status;
	
	public byte interval_unit;
	
	public long duration;
	
	// TODO: 枚举类型在本地没有定义
	public byte booked_price_type;
	
	public CyCaDateTime stime;
	
	public int tap_price;
	public int no_tap_price;
	
	public int booked_price;
	public byte booked_interval;	
	public byte current_interval;
	public byte slot_id;
	public long dvt_time;
	public int ippt_period;
	public String service_name;
	public int prod_id;
	
	public int getStatus() {
		// Bit 0x02 of ipp_status decides the status, as in isOrdered: clear gives
		// STATUS_NOT_ORDERED, set gives STATUS_ORDERED.
		int status = this.ipp_status & 2;
		switch (status) {
		case 0: return STATUS_NOT_ORDERED;
		default: return STATUS_ORDERED;
		}
	}
	
	public int getType() {
		// Bit 0x08 of ipp_status decides the type: clear gives TYPE_IPPT, set gives TYPE_IPPV.
		int status = this.ipp_status & 8;
		switch (status) {
		case 0: return TYPE_IPPT;
		default: return TYPE_IPPV;
		}
	}
	
	public String getStartTimeStr() {
		// Hours 00 to 23. The zone is fixed to GMT+8 whatever the device zone is, and a null stime
		// throws.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return df.format(new Date(stime.toLong()));
	}

	/**
	 * 节目时长
	 * @return 返回{seconds, minutes, hours, days}
	 */
	public int[] getDuration() {
		int[] time = new int[4];
		
		// duration is in seconds and is cast to int, so values past Integer.MAX_VALUE wrap. For
		// example, 90061 gives {1, 1, 1, 1}.
		time[0] = (int)duration;
		time[3] = time[0] / 86400; // 天
		time[0] = time[0] % 86400;
		time[2] = time[0] / 3600; // 小时
		time[0] = time[0] % 3600;
		time[1] = time[0] / 60; // 分钟
		time[0] = time[0] % 60;
		
		return time;
	}
	
	/**
	 * Ipp节目是否已经被您定购过，不管是否已经过期了
	 */
	public boolean isOrdered() {
		return (this.ipp_status & 2) != 0;
	}
	
	public void setOrdered(boolean order) {
		if (order) {
			// Only bit 0x02 changes, so the type bit 0x08 is kept.
			this.ipp_status |= 2;
		} else {
			this.ipp_status &= (~2);
		}
	}
}
