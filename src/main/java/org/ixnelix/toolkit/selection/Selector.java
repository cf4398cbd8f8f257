/*
 * Declares what a service selector offers. It can select by locator or by SI service, stop, and
 * release. It also answers with its player and its last locator. Listeners added through
 * addListener get an event for each of these steps.
 */
package org.ixnelix.toolkit.selection;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.media.Player;

/**
 * Selects a service and presents it through one player. Listeners get a SelectorEvent for every
 * selection, stop and release.
 */
public interface Selector {

	/**
	 * Presents the locator, or reports that a selection is still pending.
	 */
	void select(Locator locator) throws IllegalStateException, InvalidLocatorException, SecurityException;

	/**
	 * Presents the service's DVB locator, bound to its network.
	 */
	void select(SIService service) throws IllegalStateException, SecurityException;

	/**
	 * Per SelectorEvent, a stop reaches listeners as type 1, with reason 5 when the application
	 * asked for it.
	 */
	void stop() throws SecurityException, IllegalStateException;

	/**
	 * Stops, gives up the player and ends this selector.
	 */
	void release() throws SecurityException, IllegalStateException;

	/**
	 * @throws IllegalStateException when the selector is not presenting.
	 */
	Player getContentPlayer() throws SecurityException, IllegalStateException;

	/**
	 * The locator that was last selected, or null.
	 */
	Locator getLocator();

	/**
	 * Both listener methods declare the checked SelectorException as well as
	 * IllegalStateException.
	 */
	void addListener(SelectorListener listener) throws SelectorException, IllegalStateException;

	void removeListener(SelectorListener listener) throws SelectorException, IllegalStateException;
}
