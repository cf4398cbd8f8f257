/*
 * Predicate over programme services: returning true keeps the service in the result.
 */
package org.ixnelix.toolkit.epg;

/**
 * Chooses the services that EPGManager.getServices and retrieveProgramServices give.
 */
public interface ProgramServiceFilter {

	boolean accept(ProgramService programService);
}
