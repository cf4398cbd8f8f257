/*
 * Filter event whose source is the filter and whose appData is the application's; the protected
 * constructor keeps creation within this package and subclasses.
 */
package org.davic.mpeg.sections;

/**
 * A table section filter was stopped before it had received the whole table.
 */
public class IncompleteFilteringEvent extends SectionFilterEvent {

	protected IncompleteFilteringEvent(SectionFilter sourceFilter, Object appData) {
		super(sourceFilter, appData);
	}
}
