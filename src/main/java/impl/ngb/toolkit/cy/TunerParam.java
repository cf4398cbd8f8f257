/*
 * Mutable implementation of TuningParameters with tuner type, frequency, symbol rate and
 * modulation, preset to 1, 115000, 6875 and 64. Each setter stores any int without range checks.
 */
package impl.ngb.toolkit.cy;

import org.ixnelix.broadcast.dvb.tuning.TuningParameters;

public class TunerParam implements TuningParameters {
	private int mTunerType = 1;
	private int mFrequence = 115000;
	private int mSymbolRate = 6875;
	/**
	 * The default of 64 is not one of the CyTunerQam codes (0, 3 to 7) used in ChannelInfo.
	 */
	private int mModulation = 64;
	
	public int getTunerType() {
		return mTunerType;
	}
	public void setTunerType(int tunerType) {
		this.mTunerType = tunerType;
	}
	public int getFrequence() {
		return mFrequence;
	}
	public void setFrequence(int frequence) {
		this.mFrequence = frequence;
	}
	public int getSymbolRate() {
		return mSymbolRate;
	}
	public void setSymbolRate(int symbolRate) {
		this.mSymbolRate = symbolRate;
	}
	public int getModulation() {
		return mModulation;
	}
	public void setModulation(int modulation) {
		this.mModulation = modulation;
	}
	
	
}
