/*
 * Predicate over programme events: returning true keeps the event in the result.
 */
package org.ixnelix.toolkit.epg;

/**
 * Chooses the events that ProgramService.getProgramEvents gives.
 */
public interface ProgramEventFilter {

	boolean accept(ProgramEvent programEvent);
}
