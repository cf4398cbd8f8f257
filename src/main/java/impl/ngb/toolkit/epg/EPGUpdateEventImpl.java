/*
 * Concrete update event that holds a source and an array of services; its protected constructor
 * limits creation to this package or subclasses.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGUpdateEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class EPGUpdateEventImpl extends EPGUpdateEvent {

	private static final long serialVersionUID = -7233839984871266626L;

	protected EPGUpdateEventImpl(Object source, ProgramService[] result) {
		super(source, result);
	}

}
