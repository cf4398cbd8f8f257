/*
 * Wraps the bytes of one delivered section, already cut to the filter's section size, for the
 * filter to store.
 */
package impl.davic.mpeg.sections;

import org.davic.mpeg.sections.Section;

/**
 * A section made from the bytes the demultiplexer delivered.
 */
public class SectionImpl extends Section {

	public SectionImpl(byte[] data) {
		super(data);
	}
}
