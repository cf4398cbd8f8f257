/*
 * One shared factory: createSelector builds a SelectorImpl and records it, removeSelector forgets
 * it, and until then the Vector holds a reference to every selector.
 */
package impl.ngb.toolkit.selection;

import java.util.Vector;

import org.ixnelix.toolkit.selection.Selector;

/**
 * Makes the selectors that applications use and keeps each until its release removes it.
 */
public class SelectorFactoryImpl {

	private static final SelectorFactoryImpl instance = new SelectorFactoryImpl();

	/**
	 * Package-private, so classes of this package can reach it; a Vector, so single adds and
	 * removes are synchronized.
	 */
	Vector<Selector> selectors = new Vector<Selector>();

	private SelectorFactoryImpl() {
	}

	public static SelectorFactoryImpl getInstance() {
		return instance;
	}

	public Selector createSelector() {
		Selector selector = new SelectorImpl();
		selectors.add(selector);
		return selector;
	}

	/**
	 * Matches by equals; an unknown or already removed selector is ignored.
	 */
	public void removeSelector(Selector selector) {
		selectors.remove(selector);
	}
}
