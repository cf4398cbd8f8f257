/*
 * Concrete EPG failure event that adds no state or behaviour. Its constructor passes the
 * application data, the failed request and the failure type to EPGFailureRetrieveEvent.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGFailureRetrieveEvent;
import org.ixnelix.toolkit.epg.EPGRequest;
import org.ixnelix.toolkit.epg.EPGRequestFailureType;

/**
 * <b>EPGFailureRetrieveEventImpl</b> is the implementation of the EPGFailureRetrieveEvent class
 */
public class EPGFailureRetrieveEventImpl extends EPGFailureRetrieveEvent {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 6919192743800954434L;
	
	public EPGFailureRetrieveEventImpl(Object appData, EPGRequest request,
			EPGRequestFailureType failureType) {
		super(appData, request, failureType);
	}
	
}
