package org.davic.mpeg.sections;

/**
 * A section filter event that is sent to listeners to indicate that a section
 * is available.
 * 
 */
public class SectionAvailableEvent extends SectionFilterEvent {
	/**
	 * appData is the object the application passed to startFiltering.
	 */
	protected SectionAvailableEvent(SectionFilter sourceFilter, Object appData) {
        super(sourceFilter, appData);
    }
}
