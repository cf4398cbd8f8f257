package org.davic.mpeg.sections;

/**
 * The transport stream of the section filter group can no longer be reached.
 */
public class ConnectionLostException extends SectionFilterException {
}
