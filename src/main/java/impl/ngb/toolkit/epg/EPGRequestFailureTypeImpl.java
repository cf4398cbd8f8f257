/*
 * Makes the EPGRequestFailureType constructor reachable, so requests can report a failure reason
 * such as DATA_UNAVAILABLE.
 */
package impl.ngb.toolkit.epg;

import org.ixnelix.toolkit.epg.EPGRequestFailureType;

/**
 * A failure reason of this package's requests, one of the EPGRequestFailureType codes.
 */
public class EPGRequestFailureTypeImpl extends EPGRequestFailureType {

	public EPGRequestFailureTypeImpl(int reason) {
		super(reason);
	}
}
