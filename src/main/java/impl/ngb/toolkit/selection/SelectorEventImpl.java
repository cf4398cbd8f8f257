/*
 * Concrete SelectorEvent whose constructor passes type, reason and selector unchanged to
 * SelectorEvent; serialVersionUID is fixed at 1.
 */
package impl.ngb.toolkit.selection;

import org.ixnelix.toolkit.selection.Selector;
import org.ixnelix.toolkit.selection.SelectorEvent;

public class SelectorEventImpl extends SelectorEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Protected, so only selectors of this package create their events.
	 */
	protected SelectorEventImpl(int type, int reason, Selector selector) {
		super(type, reason, selector);
	}
}
