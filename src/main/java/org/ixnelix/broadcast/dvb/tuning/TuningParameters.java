/*
 * Read-only values that set a tuner to one transport stream. For example, getFrequence returning
 * 474000 means 474 MHz.
 */
package org.ixnelix.broadcast.dvb.tuning;

/**
 * What a tuner is tuned with: the tuner (delivery system) type, the frequency in kHz, the symbol
 * rate in ksymbol/s and the modulation code. impl.ngb.toolkit.cy.TunerParam carries them.
 */
public interface TuningParameters {

	public int getTunerType();

	public int getFrequence();

	public int getSymbolRate();

	public int getModulation();
}
