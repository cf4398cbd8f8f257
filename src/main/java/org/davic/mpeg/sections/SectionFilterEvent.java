/*
 * Keeps appData next to the EventObject source, so every filter event gives the application's
 * object back unchanged through getAppData.
 */
package org.davic.mpeg.sections;

import java.util.EventObject;

/**
 * The base of the events of a section filter: the source is the filter, and appData the object
 * the application passed to startFiltering.
 */
public class SectionFilterEvent extends EventObject {

	private Object appData = null;

	protected SectionFilterEvent(SectionFilter sourceFilter, Object appData) {
		super(sourceFilter);
		this.appData = appData;
	}

	public Object getAppData() {
		return appData;
	}
}
