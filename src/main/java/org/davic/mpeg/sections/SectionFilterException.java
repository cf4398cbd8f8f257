/*
 * Checked base exception, with or without a message; its protected constructors leave creation to
 * subclasses and this package.
 */
package org.davic.mpeg.sections;

/**
 * The base of the exceptions of section filtering.
 */
public class SectionFilterException extends Exception {

	protected SectionFilterException() {
		super();
	}

	protected SectionFilterException(String errorMessage) {
		super(errorMessage);
	}
}
