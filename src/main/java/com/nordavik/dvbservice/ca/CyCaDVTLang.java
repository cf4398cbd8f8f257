/*
 * Two int codes, 1 and 2, with none defined as zero.
 */
package com.nordavik.dvbservice.ca;

public class CyCaDVTLang {
    public final static int 
    CYCA_DVT_LANG_CHN = 1,
    CYCA_DVT_LANG_ENG = 2;
}
