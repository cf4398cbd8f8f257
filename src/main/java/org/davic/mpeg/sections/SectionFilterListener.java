/*
 * Callback with one method that receives every section filter event.
 */
package org.davic.mpeg.sections;

/**
 * Receives the events of the section filters it is registered with.
 */
public interface SectionFilterListener {

	public void sectionFilterUpdate(SectionFilterEvent event);
}
