/*
 * Int codes for CA actions, numbered 0 to 33 with no gaps and no duplicates, held as public static
 * final fields of a class with no other members.
 */
package com.nordavik.dvbservice.ca;

public class CyCaActionType {

	/**
	 * Because these are compile-time constants they are inlined into callers, so renumbering one
	 * requires recompiling every class that uses it.
	 */
	public final static int 	
	CYCA_DO_INIT				= 0,  	
	CYCA_STOP_SERVICE			= 1,    
	CYCA_NEW_SERVICE			= 2,    
	CYCA_START_ECM				= 3,    
	CYCA_STOP_ECM				= 4,    
	CYCA_START_CAT				= 5,    
	CYCA_SEND_NIT_DESC			= 6,    
	CYCA_DO_PAIRING				= 7,    
	CYCA_SET_EMMPID				= 8,    
	CYCA_DO_MS_PAIR				= 9,    
	CYCA_SET_EMAILREAD			= 10,    
	CYCA_DEL_EMAIL	  			= 11,    
	CYCA_DELALL_EMAIL			= 12,    
	CYCA_CHANGE_PIN				= 13,    
	CYCA_SET_RATING				= 14,    
	CYCA_SET_WORKTIME			= 15,    
	CYCA_CONFIRM_CHANGE_TOKEN	= 16,    
	CYCA_CANCEL_CHANGE_TOKEN	= 17,    
	CYCA_DEDUCT_TOKEN			= 18,    
	CYCA_DEL_DETITLECHNUM		= 19,    
	CYCA_BUY_CDCA_IPPV			= 20,    
	CYCA_SET_CDCA_FEED_DATA		= 21,    
	CYCA_SHOW_OSDMSGOVER		= 22,    
	CYCA_DVT_BOOK_IPP			= 23,    
	CYCA_DVT_BOOK_OVER			= 24,    
	CYCA_SET_DVT_FEED_DATA		= 25,    
	CYCA_SET_DVT_MAIN_FREQ		= 26,    
	CYCA_SET_DVT_DBG_PRINT		= 27,   
	CYCA_SET_DVT_LANG			= 28,   
	CYCA_SEND_FREQUENCY			= 29,    
	CYCA_SET_DBGPRINT			= 30,    
	CYCA_UNSET_DBGPRINT_MODULE 	= 31,    
	CYCA_SEND_PMT_DESC			= 32,    
	CYCA_APPLY_CARD_TYPE		= 33;   
}
