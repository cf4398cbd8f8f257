/*
 * Contract for a not-authorized report: its type, the service, the elementary streams involved
 * and, for each stream index, the reasons.
 */
package org.davic.mpeg;

/**
 * Tells why access to a service or to some of its elementary streams is not authorized.
 */
public interface NotAuthorizedInterface {

	public int getType();

	public Service getService();

	public ElementaryStream[] getElementaryStreams();

	public int[] getReason(int index) throws IndexOutOfBoundsException;
}
