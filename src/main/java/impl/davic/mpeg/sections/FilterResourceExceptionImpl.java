/*
 * Thrown by a group's attach, and by a filter's start when its group has no unused demultiplexer
 * filter left.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.FilterResourceException;

/**
 * No filter of the demultiplexer is free for the group or the filter that asks.
 */
public class FilterResourceExceptionImpl extends FilterResourceException {

	public FilterResourceExceptionImpl() {
		super();
	}
}
