/*
 * Callbacks for a global session. onGlobalSearchStart can report more than one stage of a search:
 * 0 on starting, 1 when the filter's threshold count of hits is reached, and 2 on completion.
 */
package org.ixnelix.toolkit.search;

/**
 * Hears a global search session. Start codes: 0 started, 1 threshold reached, 2 completed, 6
 * already running. Stop 7, destroy 9, error 4 (time limit passed).
 */
public interface GlobalSearchListener {

	void onGlobalSearchStart(GlobalSearchSession session, int status);

	void onGlobalSearchStop(GlobalSearchSession session, int status);

	void onGlobalSearchDestroy(GlobalSearchSession session, int status);

	void onGlobalSearchError(GlobalSearchSession session, int error);
}
