/*
 * Concrete success event that carries the caller's appData, the request that produced it and the
 * services it found; EPGRequestImpl4 posts it to the listener.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGSuccessRetrieveEvent;
import org.ixnelix.toolkit.epg.ProgramService;

public class EPGSuccessRetrieveEventImpl extends EPGSuccessRetrieveEvent {

	private static final long serialVersionUID = 2089382422355245464L;

	public EPGSuccessRetrieveEventImpl(Object appData, EPGRequest request,
			ProgramService[] result) {
		super(appData, request, result);
	}

}
