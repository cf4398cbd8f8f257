/*
 * One suggestion: getString is the matching text and getSource says where it was found.
 */
package org.ixnelix.toolkit.search;

/**
 * One completion: the title, synopsis or saved query that holds the text.
 */
public interface AutoCompleteSearchResultItem {

	String getString();

	int getSource();
}
