/*
 * Int codes for CA events: 0 to 24 numbered without gaps, plus CYCA_EVENT_UNKNOWN at -1, in a
 * class with no other members.
 */
package com.nordavik.dvbservice.ca;

public class CyCaEventType {

    /**
     * CYCA_EVENT_UNKNOWN is the only negative value, so a value < 0 test isolates it, and 24 is
     * the highest code; as compile-time constants, all of them are inlined wherever they are used.
     */
    public final static int 
    CYCA_EVENT_GENERAL_MSG_COME             = 0,
    CYCA_EVENT_OSD_MSG_COME                 = 1,
    CYCA_EVENT_TOKEN_MSG_COME               = 2,
    CYCA_EVENT_FINGER_PRINT_COME            = 3,
    CYCA_EVENT_SMARTCARD_COMERR             = 4,
    CYCA_EVENT_SMC_INITOK                   = 5,
    CYCA_EVENT_SMARTCARD_OUT                = 6,
    CYCA_EVENT_SMARTCARD_IN                 = 7,
    CYCA_EVENT_SHOW_PROMPT_MSG              = 8, 
    CYCA_EVENT_HIDE_PROMPT_MSG              = 9, 
    CYCA_EVENT_SHOW_OPTION_MSG              = 10,
    CYCA_EVENT_OSD_MSG_HIDE                 = 11,
    CYCA_EVENT_SHOW_CDCA_IPPV_DLG           = 12,
    CYCA_EVENT_HIDE_CDCA_IPPV_DLG           = 13,
    CYCA_EVENT_LOCK_SERVICE                 = 14,
    CYCA_EVENT_CDCA_TS_UPDATE               = 15,
    CYCA_EVENT_SHOW_CDCA_PROC_STRIP         = 16,
    CYCA_EVENT_SHOW_CDCA_DETITLE            = 17,    
    CYCA_EVENT_SHOW_DVTCA_IPP_DLG           = 18,
    CYCA_EVENT_SHOW_DVT_SC_RESTRICT         = 19,  
    CYCA_EVENT_ECM_CHANGED                  = 20, 
    CYCA_EVENT_DVN_USER_DEF_ACT             = 21,         
    CYCA_EVENT_DVN_STB_ONOFF                = 22, 
    CYCA_EVENT_DT_SUBTITLE_HIDE             = 23,  
    CYCA_EVENT_DT_SUBTITLE_COME             = 24,
    CYCA_EVENT_UNKNOWN        				= -1;
    
}
