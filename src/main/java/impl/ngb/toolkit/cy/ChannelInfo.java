/*
 * Read-only holder for one channel's tuning values and stream ids. There are no setters, and the
 * no-arg constructor leaves every field at zero except mChannelId, which starts at 100. Two inner
 * classes name the int codes for service type and QAM modulation.
 */
package impl.ngb.toolkit.cy;

public class ChannelInfo {
	
	  /**
	   * A newly constructed object reports 100 from getChannelId, not 0.
	   */
	  private int mChannelId=100;
	  private int mLogicNum;
	  private int mNetworkId;
      private int mTsId;
	  private int mServiceId;
	  private int mServiceType;
	  private int mFrequence;
	  private int mSymbolRate;
	  private int mModulation;
	  private int mPmtPid;
	  private int mVideoPid;
	  private int mVideoType;
	  private int mAudioPid;
	  private int mAudioType;
	  private int mPcrPid;
	  private int mVideoEcmPid;
	  private int mAudioEcmPid;
	  private int mAudioMode;
	  private int mPmtVersion;
	  private int mSdtVersion;
	  private int mPatVersion;
	  
	  /**
	   * Constants live in non-static inner classes, but static final int members can still be read
	   * as ChannelInfo.CyServiceType.CYSERVICE_TYPE_DTV. The codes 0x07 to 0x09, 0x0B and 0x0D to
	   * 0x0F have no name here.
	   */
	  class CyServiceType
	    {
	        public static final int  CYSERVICE_TYPE_RESERVED	 		= 0x00;
	        public static final int  CYSERVICE_TYPE_DTV					= 0x01;
	        public static final int  CYSERVICE_TYPE_DIGITAL_RADIO		= 0x02;
	        public static final int  CYSERVICE_TYPE_TELETEXT			= 0x03;
	        public static final int  CYSERVICE_TYPE_NVOD_REF			= 0x04;
	        public static final int  CYSERVICE_TYPE_NVOD_SHIFTED 		= 0x05;
	        public static final int  CYSERVICE_TYPE_MOSAIC				= 0x06;
	        public static final int  CYSERVICE_TYPE_FM_RADIO			= 0x0A;
	        public static final int  CYSERVICE_TYPE_DATA				= 0x0C;
	        public static final int  CYSERVICE_TYPE_MHP				    = 0x10;
	    };
	    
	    /**
	     * These are index codes, not constellation sizes: QAM64 is 5, and codes 1 and 2 are left
	     * unnamed.
	     */
	    class CyTunerQam
	    {
	        public static final int CYTUNER_QAMAUTO			    = 0;
	        public static final int CYTUNER_QAM16				= 3;
	        public static final int CYTUNER_QAM32				= 4;
	        public static final int CYTUNER_QAM64				= 5;
	        public static final int CYTUNER_QAM128			    = 6;
	        public static final int CYTUNER_QAM256			    = 7;
	    };
	  
	
	  public  ChannelInfo(){
		  
	  }

	  
	  public int getChannelId() {
			return mChannelId;
		}

	  public int getLogicNum() {
		  return mLogicNum;
	  }
	  
	  public int getNetworkId() {
		  return mNetworkId;
	  }
	  
	  public int getTsId() {
		  return mTsId;
	  }
	  	  
	  public int getServiceId() {
			return mServiceId;
	  }
	  
	  public int getFrequence() {
		    return mFrequence;
	  }
	  
	  public int getSymbolRate() {
			return mSymbolRate;
	  }
	  
	  public int getModulation() {
			return mModulation;
	  }
	  
	  public int getVideoPid() {
			return mVideoPid;
	  }

	  public int getVideoType() {
			return mVideoType;
	  }
	  
	  public int getAudioPid() {
			return mAudioPid;
	  }
	  
	  public int getAudioType() {
			return mAudioType;
	  }
	  
	  public int getPcrPid() {
			return mPcrPid;
	  }

	  public int getAudioMode() {
			return mAudioMode;
	  }
	  
	  /**
	   * The first label has no separator, so a fresh object prints "ChannelId100, VideoPid:0,
	   * AudioPid:0".
	   */
	  public void print(){
		  System.out.println("ChannelId"+getChannelId()+", VideoPid:"+getVideoPid()+", AudioPid:"+getAudioPid());
	  }
}
