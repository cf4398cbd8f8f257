/*
 * Callback that receives one message code and two int parameters.
 */
package impl.ngb.toolkit.cy;

import java.util.EventListener;

public interface DvbMsgListener extends EventListener  {
	public void processDvbMsg(int msg, int param1, int param2);
}
