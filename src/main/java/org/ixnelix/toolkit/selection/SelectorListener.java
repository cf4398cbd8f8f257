/*
 * A one-method callback through which a Selector hands over each of its events.
 */
package org.ixnelix.toolkit.selection;

/**
 * Receives the events of a Selector.
 */
public interface SelectorListener {

	void processEvent(SelectorEvent event);
}
