package impl.ngb.broadcast.dvb.si;

import java.util.Arrays;

import org.ixnelix.broadcast.dvb.si.SIDescriptor;

public class SIIDescriptor implements SIDescriptor {

	private short tag;
	private short contentLength;
	private byte[] content;

	/**
	 * Returns byte at the specified index within the descriptor
	 * content.
	 * @param index index of the byte to retrieve (offset by 2 bytes from
	 * the start of the descriptor) 
	 * @return byte value at the specified index  
	 */
	public byte getByteAt(int index) throws IndexOutOfBoundsException {
		// The bound is contentLength, not content.length. Index 0 is the first byte after the tag
		// and length bytes.
		if (index < 0 || index >= contentLength) 
			throw new IndexOutOfBoundsException();

		return content[index];
	}

	public byte[] getContent() {
		// Returns the internal array, not a copy.
		return content;
	}

	public short getContentLength() {
		return contentLength;
	}

	public short getTag() {
		return tag;
	}

	@Override
	public String toString() {
		return "SIIDescriptor [tag=" + tag + ", contentLength="
				+ contentLength + ", content=" + Arrays.toString(content)
				+ "]";
	}

}
