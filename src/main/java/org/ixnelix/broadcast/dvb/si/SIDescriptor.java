/*
 * Raw descriptor as it appears in retrieveDescriptors results; the tag arrays that requests take
 * are matched against getTag.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * A descriptor: its tag and its content (the bytes after the tag and length).
 */
public interface SIDescriptor {

	byte getByteAt(int index) throws IndexOutOfBoundsException;

	byte[] getContent();

	short getContentLength();

	short getTag();
}
