/*
 * Reaches a group's resource status listeners when SectionFilterGroupImpl.forceDisconnected
 * reports the tuner's loss, sent by the group itself or by one of its running filters.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.SectionFilterGroup;
import org.davic.resources.ResourceStatusEvent;

/**
 * A section filter group lost the transport stream it is attached to (its tuner was tuned away);
 * the source is the group.
 */
public class ForcedDisconnectedEventImpl extends ResourceStatusEvent {

	public ForcedDisconnectedEventImpl(SectionFilterGroup sectionFilterGroup) {
		super(sectionFilterGroup);
	}
}
