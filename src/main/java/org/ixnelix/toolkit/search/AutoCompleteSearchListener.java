/*
 * Callbacks for an auto-complete session. Each receives the session and a code: for example,
 * onAutoCompleteSearchStart with 2 once completions are ready, or onAutoCompleteSearchError with 4
 * after the time limit.
 */
package org.ixnelix.toolkit.search;

/**
 * Hears an auto-complete session. Start codes: 2 completed, 6 already running. Stop 7, destroy 9,
 * error 4 (time limit passed).
 */
public interface AutoCompleteSearchListener {

	void onAutoCompleteSearchStart(AutoCompleteSearchSession session, int status);

	void onAutoCompleteSearchStop(AutoCompleteSearchSession session, int status);

	void onAutoCompleteSearchDestroy(AutoCompleteSearchSession session, int status);

	void onAutoCompleteSearchError(AutoCompleteSearchSession session, int error);
}
