/*
 * Read-only holder for a software download's frequency, symbol rate, modulation, upgrade mode,
 * download PID and table id. There are no setters or explicit constructor, so a new object reports
 * zero from every getter.
 */
package impl.ngb.toolkit.cy;

public class DownloadUpgradeInfo {
	
    private int mFrequence;
    private int mSymbolRate;
    private int mModulation;
    private int mUpgradeMode;
    private int mDownloadPID;
    private int mDownloadTableID;
    
    public int getFrequence() {
	    return mFrequence;
    }
	  
    public int getSymbolRate() {
	    return mSymbolRate;
    }
	  
    public int getModulation() {
	    return mModulation;
    }
	  
    public int getUpgradeMode() {
	    return mUpgradeMode;
    }
	  
    public int getDownloadPID() {
	    return mDownloadPID;
    }

    public int getDownloadTableID() {
	    return mDownloadTableID;
    }
}
