/*
 * Fired from a filter's timer thread with the filter and its application data when the time-out
 * ran out with nothing received.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionFilter;
import org.davic.mpeg.sections.SectionFilterEvent;

/**
 * The time-out set with setTimeOut passed before the filter received what it filters for.
 */
public class TimeOutEventImpl extends SectionFilterEvent {

	public TimeOutEventImpl(SectionFilter sourceFilter, Object appData) {
		super(sourceFilter, appData);
	}
}
