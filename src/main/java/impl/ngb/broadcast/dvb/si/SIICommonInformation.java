/*
 * Base for SI model objects: it holds the tuner ID that links an object to its SIDatabase and its
 * descriptor list, and turns a descriptor request into an SITransaction that is started at once.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.List;

import org.ixnelix.broadcast.dvb.si.SICommonInformation;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;

public class SIICommonInformation implements SICommonInformation {
	protected int tunerID;
	protected List<SIIDescriptor> descriptors;

	@Override
	public int getType() {
		// -1 is the base type code; each SI model subclass overrides it with its own code.
		return -1;
	}

	@Override
	public SIDatabase getSIDatabase() {
		return SIDatabase.getDatabaseByID(tunerID);
	}

	@Override
	public SIRequest retrieveDescriptors(Object appData,
			SIRetrieveListener listener, short[] descriptorTags)
			throws IllegalArgumentException {
		SITransaction transaction = new SITransaction("retrieveDescriptors", tunerID, appData, listener);
		if (transaction != null) {
			// Hands the stored descriptor list itself, together with the requested tags, to the
			// transaction before it is started.
			transaction.setDescriptors(descriptors);
			transaction.setSomeDescriptorTags(descriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}
}
