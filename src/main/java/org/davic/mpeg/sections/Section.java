/*
 * Wraps the raw section bytes and decodes header fields at fixed offsets. The array passed in is
 * kept without copying, but getData hands out a copy, so callers cannot change the held bytes.
 */
package org.davic.mpeg.sections;

/**
 * One MPEG-2 section as the demultiplexer delivered it: its bytes and the fields of its header.
 */
public class Section {

	protected byte[] data = null;

	protected Section(byte[] data) {
		this.data = data;
	}

	/** The bytes of the section, from table_id to CRC_32. */
	public byte[] getData() throws NoDataAvailableException {
		return data.clone();
	}

	/**
	 * One byte of the section. The first byte, table_id, has index 1.
	 * 
	 * @throws IndexOutOfBoundsException
	 *             if index is less than 1 or beyond the section
	 */
	public byte getByteAt(int index) throws NoDataAvailableException {
		// getByteAt(1) is data[0]; an index of 0 or one past the end throws
		// ArrayIndexOutOfBoundsException.
		return data[index - 1];
	}

	public int table_id() throws NoDataAvailableException {
		// & 0xFF gives 0..255 instead of a negative byte value.
		return data[0] & 0xFF;
	}

	public int version_number() throws NoDataAvailableException {
		// Bits 5..1 of byte 5. Byte 0xC3 gives 1, and the mask also removes the sign bits that the
		// shift carries in.
		return (data[5] >> 1) & 0x1F;
	}

	public int section_number() throws NoDataAvailableException {
		return data[6] & 0xFF;
	}

	public int last_section_number() throws NoDataAvailableException {
		return data[7] & 0xFF;
	}
}
