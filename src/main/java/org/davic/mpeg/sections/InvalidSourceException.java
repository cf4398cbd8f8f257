/*
 * Checked exception without a message; the protected constructor keeps creation within this
 * package and subclasses.
 */
package org.davic.mpeg.sections;

/**
 * The transport stream that a section filter group is attached to cannot be reached by any
 * network interface.
 */
public class InvalidSourceException extends SectionFilterException {

	protected InvalidSourceException() {
		super();
	}
}
