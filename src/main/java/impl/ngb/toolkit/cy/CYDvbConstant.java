/*
 * Gathers int codes for DVB message kinds (tuner status, table and channel updates, upgrade
 * events, no program content) and for upgrade modes, as compile-time constants that can be
 * compared with message codes.
 */
package impl.ngb.toolkit.cy;

public class CYDvbConstant {
    public final static int CYDVB_MSG_TUNER_STATUS = 0;
    public final static int CYDVB_MSG_SDT_UPDATE = 1;
    public final static int CYDVB_MSG_PAT_UPDATE = 2;
    public final static int CYDVB_MSG_PMT_UPDATE = 3;
    public final static int CYDVB_MSG_NIT_UPDATE = 4;
    public final static int CYDVB_MSG_CHANNELS_UPDATE = 5;
    public final static int CYDVB_MSG_UPGRADE = 6;
    public final static int CYDVB_MSG_UPGRADE_PROGRESS = 7;
    public final static int CYDVB_MSG_UPGRADE_ERROR_CODE = 8;
    public final static int CYDVB_MSG_NO_PROGRAM_CONTENT = 9;
    /**
     * Unknown sits at 0xffff (65535), well above the numbered kinds 0 to 9.
     */
    public final static int CYDVB_MSG_UNKNOWN = 0xffff;
    
    /**
     * Upgrade modes form a separate code set, so their values overlap the message kinds.
     */
    public final static int UPGRADE_NORMAL = 0x00;
    public final static int UPGRADE_FORCE = 0x01;
    public final static int UPGRADE_UNKNOWN = 0xff;
}
