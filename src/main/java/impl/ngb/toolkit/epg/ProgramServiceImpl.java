/*
 * Describes one service by its network identifiers, name, logical number, type and CA free flag,
 * and holds a list of its program events. The constructor builds a DvbLocator from the original
 * network, transport stream and service ids, then binds it to the network id. getProgramEvents
 * either reloads the full list from the manager, while isSync is true and a manager exists, or
 * returns only what was added through addProgramEvent; EPGRequestImpl4 uses the second mode to
 * expose a chosen window. The optional filter is applied in both cases.
 */
package impl.ngb.toolkit.epg;

import java.util.Vector;

import org.davic.net.InvalidLocatorException;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.toolkit.epg.EPGManager;
import org.ixnelix.toolkit.epg.ProgramEvent;
import org.ixnelix.toolkit.epg.ProgramEventFilter;
import org.ixnelix.toolkit.epg.ProgramService;

public class ProgramServiceImpl implements ProgramService {

	private DvbNetworkBoundLocator boundLocator;

	private String serviceName;

	private int logicNum;

	private int service_id;

	private int transport_stream_id;

	private int original_network_id;

	private int network_id;

	private EPGManagerImpl epgManager = null;

	/**
	 * Kept in insertion order; getProgramEvents returns the events in this order.
	 */
	protected Vector<ProgramEvent> eventVector = null;

	private boolean caFreeMode;

	/**
	 * While true, getProgramEvents replaces eventVector with a fresh full load from the manager on
	 * every call.
	 */
	private boolean isSync = true;

	/**
	 * service属于某一类型
	 */
	private int serviceType = 0;

	/**
	 * Here epgManager stays null, so getProgramEvents gives only the events added to it.
	 */
	public ProgramServiceImpl() {
		eventVector = new Vector<ProgramEvent>();
		epgManager = null;
		boundLocator = null;
		serviceName = "unknown";
		logicNum = -1;
		service_id = -1;
		transport_stream_id = -1;
		original_network_id = -1;
		network_id = -1;
		caFreeMode = false;
	}

	public ProgramServiceImpl(EPGManagerImpl epgManager, String service_name,
			int logic_num, int service_id, int transport_stream_id,
			int original_network_id, int network_id, int serviceType,
			boolean ca_free_mode) {
		DvbLocator dvbLocator = null;
		this.epgManager = epgManager;
		this.serviceName = service_name;
		this.logicNum = logic_num;
		this.service_id = service_id;
		this.transport_stream_id = transport_stream_id;
		this.original_network_id = original_network_id;
		this.network_id = network_id;
		this.serviceType = serviceType;
		this.caFreeMode = ca_free_mode;
		// Locator exceptions are printed, not thrown, so the object is still built. boundLocator
		// stays null if the second step throws.
		try {
			dvbLocator = new DvbLocator(original_network_id, transport_stream_id,
					service_id);
		} catch (InvalidLocatorException e1) {
			e1.printStackTrace();
		}
		try {
			boundLocator = new DvbNetworkBoundLocator(dvbLocator, network_id);
		} catch (InvalidLocatorException e) {
			e.printStackTrace();
		}
		eventVector = new Vector<ProgramEvent>();
	}

	public int getOriginalNetworkID() {
		return this.original_network_id;
	}

	public int getTSID() {
		return this.transport_stream_id;
	}

	public int getServiceID() {
		return this.service_id;
	}

	public org.ixnelix.toolkit.epg.EPGManager getEPGManager() {
		return epgManager;
	}

	public java.lang.String getServiceName() {
		return serviceName;
	}

	public DvbNetworkBoundLocator getDvbLocator() {
		return boundLocator;
	}

	public int getNetworkID() {
		return this.network_id;
	}

	public int getServiceLogicNumber() {
		return this.logicNum;
	}

	public boolean getCAFreeMode() {
		return caFreeMode;
	}

	public org.ixnelix.toolkit.epg.ProgramEvent[] getProgramEvents(
			org.ixnelix.toolkit.epg.ProgramEventFilter filter) {
		Vector<ProgramEvent> accepted = new Vector<ProgramEvent>();
		// Reloading replaces eventVector as a side effect, so events added by hand are lost on
		// each call in this mode.
		if (isSync && epgManager != null) {
			clearAllProgramEvent();
			ProgramEvent[] events = epgManager.getAllEvents(this);
			if(events!=null){
				System.out.println("################events != null##############");
				for (int j = 0; j < events.length; j++) {
					addProgramEvent(events[j]);
				}
			}
			
		}
		// A null filter accepts every event. The returned array is new, but the events in it are
		// the same objects as in eventVector.
		for (int i = 0; i < eventVector.size(); i++) {
			if (filter != null) {
				if (filter.accept(eventVector.get(i))) {
					accepted.add(eventVector.get(i));
				}
			} else {
				accepted.add(eventVector.get(i));
			}

		}

		return accepted.toArray(new ProgramEvent[accepted
				.size()]);
	}

	public org.ixnelix.toolkit.epg.ProgramEvent getPresentProgramEvent() {
		// Delegates to the manager, so this needs the constructor that sets one.
		return this.epgManager.getPresentEvent(this);
	}

	public org.ixnelix.toolkit.epg.ProgramEvent getFollowingProgramEvent() {
		return this.epgManager.getFollowingEvent(this);
	}

	public void addProgramEvent(ProgramEvent programEvent) {
		// Both constructors already create the vector; this only guards against it being null.
		if (eventVector == null)
			eventVector = new Vector<ProgramEvent>();
		eventVector.add(programEvent);
	}

	public void setIsSync(boolean isSync) {
		this.isSync = isSync;
	}

	public void clearAllProgramEvent() {
		// Relies on eventVector being non-null, which both constructors ensure.
		eventVector.clear();
	}

	/**
	 * 获取ServiceType
	 * 
	 * @return int ServiceType值
	 */
	public int getServiceType() {
		// Codes 0 to 6 and 12 are returned as they are, and every other value becomes 0. For
		// example, 12 gives 12 and 7 gives 0.
		switch (this.serviceType) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		case 5:
			return 5;
		case 6:
			return 6;
		case 12:
			return 12;
		}
		return 0;
	}
}
