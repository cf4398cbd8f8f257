/*
 * Connects Java filters to the native demultiplexer. startFiltering looks up the tuner of the
 * group holding the filter id and passes it down. The native side calls back onReceiveSection and
 * onForceDisconnected, which go through SectionFilterGroupImpl's static lookups to the filter or
 * groups concerned.
 */
package impl.davic.mpeg.sections;

/**
 * The box's demultiplexer. A filter runs on the transport stream of the tuner that its group is
 * attached to; the demultiplexer delivers each section that matches it, on its own thread, through
 * onReceiveSection until the filter is stopped.
 */
public class SectionUtils {

	static {
		// Loaded when the class is first used, before any of its native methods can run.
		System.loadLibrary("ngbj_jni");
	}

	/**
	 * Starts the demultiplexer's filter filterId. tableId -1 matches any table; the filter bytes
	 * (pattern and mask, null for none) are matched from byte offset of the section on (byte 3 for
	 * offset 0): a section passes when all masked bits equal the positive pattern and some masked bit
	 * differs from the negative pattern.
	 */
	public static void startFiltering(int filterId, int pid, int tableId, int offset, byte[] positiveValue,
			byte[] positiveMask, byte[] negativeValue, byte[] negativeMask) {
		// The tuner comes from the group holding filterId, and is -1 when no group holds it.
		native_startFiltering(SectionFilterGroupImpl.getTunerId(filterId), filterId, pid, tableId,
				offset == 0 ? 3 : offset, positiveValue, positiveMask, negativeValue, negativeMask);
	}

	public native static void stopFiltering(int filterId);

	private native static void native_startFiltering(int tunerId, int filterId, int pid, int tableId, int offset,
			byte[] positiveValue, byte[] positiveMask, byte[] negativeValue, byte[] negativeMask);

	/**
	 * Called by the demultiplexer with a section that filter filterId matched.
	 */
	private static void onReceiveSection(int filterId, byte[] section) {
		// A section for an id with no started filter, as after a stop, is dropped.
		SectionFilterResource filter = SectionFilterGroupImpl.getFilter(filterId);
		if (filter != null) {
			filter.receiveSection(section);
		}
	}

	/**
	 * Called by the demultiplexer when tuner tunerId left its transport stream; the filters running
	 * on it get no more sections.
	 */
	private static void onForceDisconnected(int tunerId) {
		SectionFilterGroupImpl.forceDisconnected(tunerId);
	}
}
