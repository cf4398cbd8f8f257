package com.nordavik.dvbservice.ca;

/**
 * An Activity is reached through these categories only if its intent filter lists the exact
 * string, so the values must stay in step with the manifests.
 */
public class CyCaIntent {

	/**
	 * Input Activity Category: Select the "Email" in main menu would enter an
	 * "Email" list, select some item and view it. These two Activities should
	 * include it.
	 * 
	 * Target: Activity
	 * */
	public static final String CATEGORY_CA_MAIL = "com.nordavik.dvbservice.ca.category.CA_MAIL";

	/**
	 * Input Activity Category: Select the "CA menu" in main menu would just
	 * enter the "CA Menu", if selecting "Email/Book IPP/View IPP", it will
	 * enter the relative Activity. These three Activities should include it.
	 * 
	 * Target: Activity
	 * */
	public static final String CATEGORY_CA_MENU = "com.nordavik.dvbservice.ca.category.CA_MENU";
}
