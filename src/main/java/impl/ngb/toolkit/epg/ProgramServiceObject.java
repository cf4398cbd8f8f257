/*
 * Plain record of a service's name, network identifiers, type, logical number and CA free flag,
 * held in public fields with no behavior.
 */
package impl.ngb.toolkit.epg;

public class ProgramServiceObject {
	public String serviceName;

	public int originalNetworkID;

	public int networkID;

	public int tsID;

	public int serviceID;

	public int serviceType;

	public int logicNumber;

	public boolean CAFreeMode;

}
