package org.davic.mpeg.sections;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.davic.mpeg.NotAuthorizedException;

/**
 * SectionFilter is the abstract superclass for all section filter types in
 * MPEG-2 section filtering packages. This class provides the constructors and
 * the methods common to all section filters: listener registration, event
 * dispatch, the timeout setting and the validation of filter definitions.
 * 
 */
public abstract class SectionFilter {
	/**
	 * sectionSize is the largest section in bytes this filter accepts. It is fixed at
	 * construction.
	 */
	protected SectionFilterGroup parentGroup = null;
	protected int sectionSize = 0;

	protected boolean isStarted = false;
	/**
	 * Timeout in milliseconds. 0 is the initial value, and setTimeOut stores any value unchanged.
	 */
	protected long timeout = 0;
	protected Timer timer = null;
	protected TimerTask timerTask = null;

	protected Object appData = null;

	private Vector<SectionFilterListener> vecSectionFilterListeners = null;

	protected SectionFilter(SectionFilterGroup sectionFilterGroup, int sectionSize) {
		this.parentGroup = sectionFilterGroup;
		this.sectionSize = sectionSize;

		isStarted = false;
		timeout = 0;
		timer = null;
		appData = null;

		vecSectionFilterListeners = new Vector<SectionFilterListener>();
	}

	/**
	 * A null event is ignored. Listeners are called in registration order on the caller's thread.
	 */
	protected void fireEvent(SectionFilterEvent event) {
		if (event != null) {
			SectionFilterListener[] listeners = vecSectionFilterListeners.toArray(new SectionFilterListener[0]);
			for (int indexObserver = 0; indexObserver < listeners.length; indexObserver++) {
				listeners[indexObserver].sectionFilterUpdate(event);
			}
		}
	}

	/**
	 * Registers a listener to receive events from the section filter. A
	 * listener that is already registered is not added again.
	 * 
	 * @param listener
	 *            The listener for section filter events.
	 */
	public synchronized void addSectionFilterListener(SectionFilterListener listener) {
		// Duplicates are skipped, so each listener gets one call per event.
		if (listener != null && !vecSectionFilterListeners.contains(listener)) {
			vecSectionFilterListeners.add(listener);
		}
	}

	/**
	 * Removes a section filter listener.
	 * 
	 * @param listener
	 */
	public synchronized void removeSectionFilterListener(SectionFilterListener listener) {
		if (listener != null)
			vecSectionFilterListeners.remove(listener);
	}

	/**
	 * Stores the filtering timeout.
	 * 
	 * @param timeoutMilliseconds
	 *            the timeout in milliseconds
	 */
	public void setTimeOut(long timeoutMilliseconds) throws IllegalArgumentException {
		timeout = timeoutMilliseconds;

	}

	/**
	 * Starts the section filter without any table_id filtering.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws IllegalFilterDefinitionException
	 *             if this is a table section filter
	 * @throws NotAuthorizedException
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid)
			throws FilterResourceException, NotAuthorizedException, IllegalFilterDefinitionException, ConnectionLostException {
		// A table filter needs a table_id to work with, so the form without one is refused.
		if (this instanceof TableSectionFilter) // 如果是表过滤器，则table_id是必须的
			throw new IllegalFilterDefinitionException();
		// tableID -1 means no table_id filtering. It is the only negative value the full overload
		// accepts.
		startFiltering(appData, pid, -1, 0, null, null, null, null);
	}

	/**
	 * Starts filtering on the section table specified by tableID.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 *            the pid of the elementary stream
	 * @param tableID
	 *            the table_id of the table to be filtered
	 * @throws IllegalFilterDefinitionException
	 * @throws NotAuthorizedException
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid, int tableID)
			throws FilterResourceException, NotAuthorizedException, ConnectionLostException, IllegalFilterDefinitionException {
		// Offset 0 with no patterns means only pid and table_id are matched.
		startFiltering(appData, pid, tableID, 0, null, null, null, null);
	}

	/**
	 * Starts the section filter with a positive filter only.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 * @param tableID
	 * @param posFilterDef
	 *            the filter bit pattern
	 * @param posFilterMask
	 *            the filter bit mask
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws IllegalFilterDefinitionException
	 * @throws NotAuthorizedException
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid, int tableID, byte[] posFilterDef, byte[] posFilterMask)
			throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {
		// Offset 3 places the pattern from byte 3 of the section on. A 4-byte pattern then covers
		// bytes 3 to 6.
		startFiltering(appData, pid, tableID, 3, posFilterDef, posFilterMask, null, null);
	}

	/**
	 * Starts the section filter with a positive and negative filter.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 * @param tableID
	 * @param posFilterDef
	 * @param posFilterMask
	 * @param negFilterDef
	 * @param negFilterMask
	 * @throws IllegalFilterDefinitionException
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws NotAuthorizedException
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid, int tableID, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException,
			ConnectionLostException {
		startFiltering(appData, pid, tableID, 3, posFilterDef, posFilterMask, negFilterDef, negFilterMask);

	}

	/**
	 * Starts the section filter with a positive filter only, with a filter offset.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 * @param tableID
	 * @param offset
	 *            the offset of the filter bit pattern and filter bit mask
	 * @param posFilterDef
	 * @param posFilterMask
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws IllegalFilterDefinitionException
	 * @throws NotAuthorizedException
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask)
			throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException, ConnectionLostException {
		startFiltering(appData, pid, tableID, offset, posFilterDef, posFilterMask, null, null);
	}

	/**
	 * Validates a filter definition with positive and negative filter and
	 * filter offset.
	 * 
	 * @param appData
	 *            The application data that will be returned as a parameter in the
	 *            resulting filter event.
	 * @param pid
	 * @param tableID
	 * @param offset
	 *            the offset of the filter bit pattern and filter bit mask
	 * @param posFilterDef
	 * @param posFilterMask
	 * @param negFilterDef
	 * @param negFilterMask
	 * @throws FilterResourceException
	 *             no more resources
	 * @throws IllegalFilterDefinitionException
	 *             if the pid, tableID or offset is out of range, or a pattern
	 *             and its mask do not match
	 * @throws NotAuthorizedException
	 * @throws ConnectionLostException
	 *             a problem accessing the filter group's transport stream
	 */
	public void startFiltering(Object appData, int pid, int tableID, int offset, byte[] posFilterDef, byte[] posFilterMask,
			byte[] negFilterDef, byte[] negFilterMask) throws FilterResourceException, IllegalFilterDefinitionException, NotAuthorizedException,
			ConnectionLostException {
		// pid and offset must be non-negative, and tableID must be at least -1.
		if (pid < 0 || tableID < -1 || offset < 0)
			throw new IllegalFilterDefinitionException();

		// The offset is either 0 (not given) or in the range 3 to 31. For example, 1, 2 and 32 are
		// all refused.
		if (offset != 0 && (offset < 3 || offset > 31))
			throw new IllegalFilterDefinitionException();

		// A pattern and its mask must both be present or both null, and of equal length. A 4-byte
		// pattern with a 3-byte mask is refused.
		if ((posFilterDef != null && posFilterMask == null) || (posFilterDef == null && posFilterMask != null)
				|| (posFilterDef != null && posFilterMask != null && posFilterDef.length != posFilterMask.length))
			throw new IllegalFilterDefinitionException(); // positive filter未成功设置

		if ((negFilterDef != null && negFilterMask == null) || (negFilterDef == null && negFilterMask != null)
				|| (negFilterDef != null && negFilterMask != null && negFilterDef.length != negFilterMask.length))
			throw new IllegalFilterDefinitionException(); // negative filter未成功设置

	}

	/**
	 * Stops the filtering operation. Does nothing in this base class.
	 */
	public void stopFiltering() {

	}

}
