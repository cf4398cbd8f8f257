package impl.ngb.toolkit.cy;

import org.ixnelix.broadcast.dvb.tuning.TuningParameters;

public class TunerParam implements TuningParameters {
	private int mTunerType = 1;
	private int mFrequence = 115000;
	private int mSymbolRate = 6875;
	/**
	 * The default 64 is not a ChannelInfo.CyTunerQam code, where QAM64 is 5. Setters store any
	 * value unchecked.
	 */
	private int mModulation = 64;
	
	public int getTunerType() {
		return mTunerType;
	}
	public void setTunerType(int mTunerType) {
		this.mTunerType = mTunerType;
	}
	public int getFrequence() {
		return mFrequence;
	}
	public void setFrequence(int mFrequence) {
		this.mFrequence = mFrequence;
	}
	public int getSymbolRate() {
		return mSymbolRate;
	}
	public void setSymbolRate(int mSymbolRate) {
		this.mSymbolRate = mSymbolRate;
	}
	public int getModulation() {
		return mModulation;
	}
	public void setModulation(int mModulation) {
		this.mModulation = mModulation;
	}
	
	
}
