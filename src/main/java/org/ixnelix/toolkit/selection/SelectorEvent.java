/*
 * Carries a type code and a reason code fixed at construction, with the Selector kept as the
 * EventObject source. Only subclasses can create one, since the constructor is protected.
 */
package org.ixnelix.toolkit.selection;

import java.util.EventObject;

/**
 * An event of a Selector, which is its source.
 */
public abstract class SelectorEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private int type = 0;

	private int reason = 0;

	protected SelectorEvent(int type, int reason, Selector source) {
		super(source);
		this.type = type;
		this.reason = reason;
	}

	/**
	 * 0 selected, 1 stopped, 2 failed, 3 released.
	 */
	public int getType() {
		return type;
	}

	/**
	 * 255 when there is none; 1 a selection is still pending (with type 2); 5 stopped by the
	 * application (with type 1).
	 */
	public int getReason() {
		return reason;
	}

	public Selector getSelector() {
		// The cast always holds, because the only constructor takes the source as a Selector.
		return (Selector) getSource();
	}
}
