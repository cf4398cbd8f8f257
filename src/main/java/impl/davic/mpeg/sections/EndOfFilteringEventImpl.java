/*
 * Carries the filter that finished and the application data it was started with to that filter's
 * listeners; SimpleSectionFilterImpl fires it after it has stopped itself.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.SectionFilterEvent;

/**
 * A filter has received all it filters for (a whole table, or its one section) and has stopped.
 */
public class EndOfFilteringEventImpl extends SectionFilterEvent {

	public EndOfFilteringEventImpl(SectionFilter sourceFilter, Object appData) {
		super(sourceFilter, appData);
	}
}
