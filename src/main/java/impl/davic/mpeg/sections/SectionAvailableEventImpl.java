/*
 * Fired by a filter for each section it stores, carrying the filter and the application data given
 * to startFiltering.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionAvailableEvent;
import org.davic.mpeg.sections.SectionFilter;

/**
 * A filter has received a section.
 */
public class SectionAvailableEventImpl extends SectionAvailableEvent {

	public SectionAvailableEventImpl(SectionFilter sourceFilter, Object appData) {
		super(sourceFilter, appData);
	}
}
