/*
 * Base locator whose identity is its url string: equals and hashCode both use it, and subclasses
 * may rewrite url in their constructors, as DvbNetworkBoundLocator does.
 */
package org.davic.net;

/**
 * Names a broadcast resource by its external form, e.g. "dvb://1.1.65". Two locators with the same
 * external form are equal.
 */
public class Locator {

	protected String url;

	public Locator(String url) {
		this.url = url;
	}

	public String toExternalForm() {
		return url;
	}

	public String toString() {
		return url;
	}

	public boolean equals(Object o) {
		return o instanceof Locator && url.equals(((Locator) o).url);
	}

	public int hashCode() {
		return url.hashCode();
	}
}
