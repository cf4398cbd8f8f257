/*
 * Lets the group and SectionUtils treat ring and simple filters alike: they look a filter up by
 * its demultiplexer id and hand it sections or a disconnect.
 */
package impl.davic.mpeg.sections;

/**
 * A section filter as the demultiplexer sees it: the id of the demultiplexer's filter that it runs
 * on while started, and what the demultiplexer hands it (through SectionUtils).
 */
public interface SectionFilterResource {

	/** The demultiplexer's filter this filter runs on; -1 when it holds none. */
	public int getSectionFilterId();

	/**
	 * True from just before the demultiplexer starts until stopFiltering.
	 */
	public boolean isStarted();

	/**
	 * Does nothing on a filter that is not started.
	 */
	public void stopFiltering();

	/** A section that the demultiplexer filtered for this filter. */
	public void receiveSection(byte[] buffer);

	/** The demultiplexer lost the transport stream this filter was filtering. */
	public void receiveForceDisconnected();
}
