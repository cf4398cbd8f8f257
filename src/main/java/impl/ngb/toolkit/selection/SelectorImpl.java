/*
 * Drives one media Player through the states NOT_PRESENTING, PRESENTATION_PENDING, PRESENTING and
 * RELEASED, and reports each change to the registered listeners as a SelectorEventImpl.
 * select(SIService) builds a network-bound locator and hands it to select(Locator). That method
 * creates the player on first use and later reuses it by swapping its data source. stop() halts
 * the player but keeps it, while release() stops if needed, deallocates the player, notifies and
 * clears the listeners and unregisters from SelectorFactoryImpl. Once released, select, stop,
 * release and listener changes throw IllegalStateException.
 */
package impl.ngb.toolkit.selection;

import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.media.MediaManager;
import org.ixnelix.media.Player;
import org.ixnelix.toolkit.selection.Selector;
import org.ixnelix.toolkit.selection.SelectorEvent;
import org.ixnelix.toolkit.selection.SelectorException;
import org.ixnelix.toolkit.selection.SelectorListener;

/**
 * This class implements the underlying Selector interface. A Selector selects
 * a locator or an SI service, presents it through a single Player and notifies
 * its registered listeners of every selection, stop and release.
 * 
 * If the service selection is cancelled using Selector.stop(), the Selector
 * should be destroyed by means of the Selector.release() method.
 * 
 * @see Selector
 */

public class SelectorImpl implements Selector {

  public static final int    UNKNOWN              = 0;

  public static final int    NOT_PRESENTING       = 1;

  public static final int    PRESENTATION_PENDING = 2;

  public static final int    PRESENTING           = 3;

  public static final int    RELEASED             = 4;



  /**
   * Listeners in registration order; every event is sent to each entry by index.
   */
  private Vector<SelectorListener> listenerVector = null;

  /**
   * Starts as UNKNOWN, but the constructor moves it to NOT_PRESENTING; select, stop, release,
   * getContentPlayer and the listener methods all branch on it.
   */
  private int                state                = UNKNOWN;

  /**
   * Set by select before the state check, so getLocator returns it even when that select throws.
   */
  private Locator            dstLocator               = null;

  /**
   * Created by the first select and kept across stop() so later selections reuse it; only
   * release() deallocates and clears it.
   */
  private Player             player               = null;

  public SelectorImpl() {
    super();
    state = NOT_PRESENTING;
    dstLocator = null;
    listenerVector = new Vector<SelectorListener>();
  }

  /**
   * Restores the constructor's state but leaves the player untouched; release calls it after
   * deallocating the player and then forces state back to RELEASED.
   */
  protected void init() {
    state = NOT_PRESENTING;
    dstLocator = null;
    listenerVector.clear();
  }

  public void select(Locator locator) throws IllegalStateException, InvalidLocatorException, SecurityException {
    System.out.println("####################public void select(Locator locator)#########################");
    SelectorEvent selectorEvent = null;
    SelectorListener listener = null;
    boolean success = true;

    dstLocator = locator;

    // First selection, or a selection after stop: the selector passes through PRESENTATION_PENDING
    // to PRESENTING and then notifies listeners.
    if (state == NOT_PRESENTING) {
      state = PRESENTATION_PENDING;
      System.out.println("####################this.state = PRESENTATION_PENDING;######state=" + state);
      // The player is created once and reused for later selections, each giving it its locator.
      // From PRESENTING, only its data source is swapped.
      if (player == null) {
        System.out.println("####################createPlayer(dstLocator)######state=" + state);
        player = MediaManager.getInstance().createPlayer(dstLocator);
      } else
        player.setDataSource(dstLocator);
      if (player != null) {
        player.start();
      } else
        System.out.println("####################player==null too######state=" + state);

      if (success) {
        // A successful presentation is reported with codes 0 and 255.
        selectorEvent = new SelectorEventImpl(0, 255, this);
        state = PRESENTING;
        System.out.println("####################this.state = PRESENTING;######state=" + state);
      } else {
        selectorEvent = new SelectorEventImpl(2, 255, this);
        state = NOT_PRESENTING;
      }

      for (int index = 0; index < listenerVector.size(); index++) {
        listener = listenerVector.get(index);
        listener.processEvent(selectorEvent);
      }
    } else if (state == PRESENTING) {
      state = PRESENTATION_PENDING;
      if (player != null) {
        synchronized (player) {
          player.stop();
        }
        System.out.println("####################setDataSource(dstLocator)######state=" + state);
        player.setDataSource(dstLocator);
      } else
        System.out.println("####################player==null#########################");
      if (player != null) {
        player.start();
      } else
        System.out.println("####################player==null too######state=" + state);

      if (success) {
        selectorEvent = new SelectorEventImpl(0, 255, this);
        state = PRESENTING;
        System.out.println("####################this.state = PRESENTING;######state=" + state);
      } else {
        selectorEvent = new SelectorEventImpl(2, 255, this);
        state = NOT_PRESENTING;
      }

      for (int index = 0; index < listenerVector.size(); index++) {
        listener = listenerVector.get(index);
        listener.processEvent(selectorEvent);
      }
    } else if (state == PRESENTATION_PENDING) {
      selectorEvent = new SelectorEventImpl(2, 1, this);
      for (int index = 0; index < listenerVector.size(); index++) {
        listener = listenerVector.get(index);
        listener.processEvent(selectorEvent);
      }
    } else {
      // Reached after release(), since RELEASED matches none of the branches above.
      throw new IllegalStateException("Selector stay in wrong state");
    }

  }

  public void select(SIService service) throws IllegalStateException, SecurityException {
      try {
		  
    	  // Combines the service's DVB locator with its network ID. An InvalidLocatorException,
    	  // whether from building the locator or from select(Locator), is printed and swallowed,
    	  // so the caller sees no failure.
    	  dstLocator = new DvbNetworkBoundLocator(service.getDvbLocator(),service.getNetworkID());
    	  if (dstLocator != null) {
    		  select(dstLocator);
    	  }
      } catch (InvalidLocatorException e) {
    	  e.printStackTrace();
      }
  }

  

  public void stop() throws SecurityException, IllegalStateException {
    SelectorEvent selectorEvent = null;
    SelectorListener listener = null;
    System.out.println("####################public void stop()######state=" + state);
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }

    // From NOT_PRESENTING, stop is a silent no-op with no player call and no event.
    if (state != NOT_PRESENTING) {
      if (player != null) {
        System.out.println("####################before player.stop();######state=" + state);
        player.stop();
        System.out.println("####################after player.stop();######state=" + state);
      }
      state = NOT_PRESENTING;
      System.out.println("##################if (this.userStop) {########state=" + state);
      // Listeners receive codes 1 and 5; the player is only stopped, so the next select reuses it
      // through setDataSource.
      selectorEvent = new SelectorEventImpl(1, 5, this);
      for (int index = 0; index < listenerVector.size(); index++) {
        listener = listenerVector.get(index);
        listener.processEvent(selectorEvent);
      }
    }
  }

  public void release() throws SecurityException, IllegalStateException {
    System.out.println("####################public void release()######state=" + state);
    SelectorEvent selectorEvent = null;
    SelectorListener listener = null;

    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }

    // Stopping first moves state to NOT_PRESENTING, so a presenting selector's listeners get the
    // stop event before the release event.
    if ((state == PRESENTATION_PENDING) || (state == PRESENTING)) {
      System.out.println("####################if ((state == PRESENTATION_PENDING) || (state == PRESENTING))######state=" + state);
      stop();
    }

    if (state == NOT_PRESENTING) {
      System.out.println("####################if (state == NOT_PRESENTING)######state=" + state);
      if (player != null) {
        System.out.println("####################before player.deallocate();######state=" + state);
        player.deallocate();
        System.out.println("####################after player.deallocate();######state=" + state);
        player = null;
      }
      state = RELEASED;
      // The release event, with codes 3 and 255, goes out before the list is cleared, so no
      // listener hears from this selector afterwards.
      selectorEvent = new SelectorEventImpl(3, 255, this);
      for (int index = 0; index < listenerVector.size(); index++) {
        listener = listenerVector.get(index);
        listener.processEvent(selectorEvent);
      }
      listenerVector.clear();
    }

    init();// 回收
    state = RELEASED; // init() leaves NOT_PRESENTING: a released selector stays released
    // The factory drops this selector only after its listeners have been notified.
    SelectorFactoryImpl.getInstance().removeSelector(this);
  }

  public Player getContentPlayer() throws SecurityException, IllegalStateException {
    System.out.println("####################public org.ixnelix.media.Player getContentPlayer()######state=" + state);
    // The player can exist in other states too, but it is only handed out while PRESENTING.
    if (state == PRESENTING)
      return player;
    else
      throw new IllegalStateException("Selector stay in wrong state");
  }

  public Locator getLocator(){
    return dstLocator;
  }

  public void addListener(SelectorListener listener) throws SelectorException, IllegalStateException  {
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }

    // Null is ignored, but duplicates are kept, so a listener added twice is notified twice for
    // each event.
    if (listener != null)
      listenerVector.add(listener);
  }

  public void removeListener(SelectorListener listener) throws SelectorException, IllegalStateException {
    if (state == RELEASED) {
      throw new IllegalStateException("Selector stay in wrong state");
    }

    // Vector.remove drops only the first occurrence, so each duplicate registration needs its own
    // removal.
    if (listener != null)
      listenerVector.remove(listener);
  }

  protected int getState() {
    return state;
  }

}
