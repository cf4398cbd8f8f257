/*
 * Describes which SI table a monitor or request targets: a table type code plus the bouquet,
 * network, original network, transport stream and service IDs and a time window. Static factories
 * build one anonymous subclass per table type whose onGet* overrides return the factory arguments.
 * The base constructor calls those hooks once and stores the results in the protected fields,
 * which hashCode, equals and validate then read. The monitor ID starts at -1, is set later through
 * setMonitorID, and takes no part in equality or hashing.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

public class SIConstrains {

	/**
	 * Type codes passed to the constructor and returned by getType; the values skip 6.
	 */
	public final static int TABLE_BAT = 1;
	public final static int TABLE_NIT = 2;
	public final static int TABLE_PAT = 3;
	public final static int TABLE_PMT = 4;
	public final static int TABLE_SDT = 5;
	public final static int TABLE_PFEVENT = 7;
	public final static int TABLE_SCHEDULE = 8;
	
	/**
	 * The type of si table to monitor. 
	 * <br> 1: bat, 2: nit, 3: pat, 4: pmt, 5: sdt, 7: p/f event, 8: schedule
	 */
	private int type;
	/**
	 * The SI monitor ID that associated with this constrains.
	 */
	private int monitorID;
	
	/**
	 * Filled once by the constructor from the onGet* hooks; any ID a factory does not override
	 * stays 0, and any time not overridden stays null.
	 */
	protected int bouquetID;
	protected int networkID;
	protected int originalNetworkID;
	protected int transportStreamID;
	protected int serviceID;
	protected Date startTime;
	protected Date endTime;
		
	/**
	 * Calls each onGet* hook in a fixed order. On a plain instance the hooks return the fields
	 * themselves, which are still 0 or null at this point, so a PAT constraint ends with every ID
	 * 0 and both times null.
	 */
	public SIConstrains(int constrainsType) {
		this.type = constrainsType;
		// -1 marks a constraint not yet tied to a monitor; nothing in this class resets it after
		// setMonitorID.
		this.monitorID = -1;

		this.bouquetID = onGetBouquetID();
		this.networkID = onGetNetworkID();
		this.originalNetworkID = onGetOriginalNetworkID();
		this.transportStreamID = onGetTransportStreamID();
		this.serviceID = onGetServiceID();
		this.startTime = onGetStartTime();
		this.endTime = onGetEndTime();
	}
	
	public int getType() {
		return this.type;
	}
	
	public int getMonitorID() {
		return monitorID;
	}

	/**
	 * Not used by equals or hashCode, so setting it does not change where the object sits in a
	 * hash set or map.
	 */
	public void setMonitorID(int monitorID) {
		this.monitorID = monitorID;
	}

	/**
	 * Hook read by the constructor. The base version returns the field, and factories override it
	 * to return their argument, so on a factory instance it returns the argument rather than
	 * reading the field.
	 */
	public int onGetBouquetID() {
		return bouquetID;
	}
	
	public int onGetNetworkID() {
		return networkID;
	}
	
	public int onGetOriginalNetworkID() {
		return originalNetworkID;
	}
	
	public int onGetTransportStreamID() {
		return transportStreamID;
	}
	
	public int onGetServiceID() {
		return serviceID;
	}
	
	public Date onGetStartTime() {
		return startTime;
	}	
	
	public Date onGetEndTime() {
		return endTime;
	}	
	
	/**
	 * BAT constraint keyed by network and bouquet ID; the transport stream, original network and
	 * service IDs stay 0 and both times null.
	 */
	public static SIConstrains newSIConstrainsBAT(final int _networkID, final int _bouquetID) {
		return new SIConstrains(TABLE_BAT) {
			@Override
			public int onGetBouquetID() { return _bouquetID; }
			@Override
			public int onGetNetworkID() { return _networkID; }
			@Override
	        public int hashCode() {
	            final int prime = 31;
	            // Builds on the base hash of the type. Example, bouquet 2 and network 3: base
	            // 31*1+1 = 32, then 31*32+2 = 994, then 31*994+3 = 30817.
	            int result = super.hashCode();
	            result = prime * result + bouquetID;
	            result = prime * result + networkID;
	            return result;
	        }

	        @Override
	        public boolean equals(Object obj) {
	        	// The base check also requires the same runtime class, so only another object from
	        	// this factory reaches the cast below; a NIT constraint with the same network ID
	        	// never matches.
	        	if (!super.equals(obj)) return false;
	            // The cast cannot fail here because super.equals has already matched the class.
	            SIConstrains other = (SIConstrains) obj;
	            if (bouquetID != other.bouquetID)
	                return false;
	            if (networkID != other.networkID)
	                return false;
	            return true;
	        }
	        
	        @Override
		    public boolean validate() {
		    	// Each ID must fit in 16 bits, 0 through 65535; -1 or 65536 makes validate return
		    	// false.
		    	if ((bouquetID < 0 || bouquetID > 65535) 
		    			|| (networkID < 0 || networkID > 65535))
		    		return false;
		    	else
		    		return true;
		    }
		};
	}

	public static SIConstrains newSIConstrainsNIT(final int _networkID) {
		return new SIConstrains(TABLE_NIT) {
			@Override
			public int onGetNetworkID() { return _networkID; }

			@Override
	        public int hashCode() {
	            final int prime = 31;
	            int result = super.hashCode();
	            // Example, network 5: base 31+2 = 33, then 31*33+5 = 1028.
	            result = prime * result + networkID;
	            return result;
	        }

	        @Override
	        public boolean equals(Object obj) {
	        	if (!super.equals(obj)) return false;
	            SIConstrains other = (SIConstrains) obj;
	            if (networkID != other.networkID)
	                return false;
	            return true;
	        }
	        
	    	@Override
	    	public boolean validate() {
		    	if ((networkID < 0 || networkID > 65535))
		    		return false;
		    	else
		    		return true;
	    	}
		};
	}
	
	public static SIConstrains newSIConstrainsPAT() {
		// Plain instance with no overrides: it equals any other plain PAT instance, since only the
		// class and type are compared, and the base validate returns false for it.
		return new SIConstrains(TABLE_PAT);
	}
	
	/**
	 * Keyed by four IDs; the bouquet ID stays 0 and both times null.
	 */
	public static SIConstrains newSIConstrainsPMT(final int _networkID, final int _originalNetworkID, 
			final int _transportStreamID, final int _serviceID) {
		return new SIConstrains(TABLE_PMT) {
			@Override public int onGetNetworkID() { return _networkID; }
			@Override public int onGetOriginalNetworkID() { return _originalNetworkID; }
			@Override public int onGetTransportStreamID() { return _transportStreamID; }
			@Override public int onGetServiceID() { return _serviceID; }

	        @Override
	        public int hashCode() {
	            final int prime = 31;
	            int result = super.hashCode();
	            result = prime * result + networkID;
	            result = prime * result + originalNetworkID;
	            result = prime * result + serviceID;
	            result = prime * result + transportStreamID;
	            return result;
	        }

	        @Override
	        public boolean equals(Object obj) {
	        	if (!super.equals(obj)) return false;
	            SIConstrains other = (SIConstrains) obj;

	            if (networkID != other.networkID)
	                return false;
	            if (originalNetworkID != other.originalNetworkID)
	                return false;
	            if (serviceID != other.serviceID)
	                return false;
	            if (transportStreamID != other.transportStreamID)
	                return false;
	            return true;
	        }
	        
	    	@Override
	    	public boolean validate() {
		    	if ((networkID < 0 || networkID > 65535) 
		    			|| (originalNetworkID < 0 || originalNetworkID > 65535) 
		    			|| (transportStreamID < 0 || transportStreamID > 65535)
		    			|| (serviceID < 0 || serviceID > 65535)) 
		    		return false;
		    	else
		    		return true;
	    	}
		};		
	}
	
	public static SIConstrains newSIConstrainsSDT(final int _networkID, 
			final int _originalNetworkID, 
			final int _transportStreamID) {
		// Keyed by network, original network and transport stream ID; the service and bouquet IDs
		// stay 0.
		return new SIConstrains(TABLE_SDT) {
			@Override public int onGetNetworkID() { return _networkID; }
			@Override public int onGetOriginalNetworkID() { return _originalNetworkID; }
			@Override public int onGetTransportStreamID() { return _transportStreamID; }

	        @Override
	        public int hashCode() {
	            final int prime = 31;
	            int result = super.hashCode();
	            result = prime * result + networkID;
	            result = prime * result + originalNetworkID;
	            result = prime * result + transportStreamID;
	            return result;
	        }

	        @Override
	        public boolean equals(Object obj) {
	        	if (!super.equals(obj)) return false;
	            SIConstrains other = (SIConstrains) obj;

	            if (networkID != other.networkID)
	                return false;
	            if (originalNetworkID != other.originalNetworkID)
	                return false;
	            if (transportStreamID != other.transportStreamID)
	                return false;
	            return true;
	        }
	        
	    	@Override
	    	public boolean validate() {
		    	if ((networkID < 0 || networkID > 65535) 
		    			|| (originalNetworkID < 0 || originalNetworkID > 65535) 
		    			|| (transportStreamID < 0 || transportStreamID > 65535)) 
		    		return false;
		    	else
		    		return true;
	    	}
		};
	}	
	
	public static SIConstrains newSIConstrainsPFEvent(final int _networkID, 
			final int _originalNetworkID, 
			final int _transportStreamID, 
			final int _serviceID) {
		// Same IDs, hash steps and range checks as the PMT constraint, but a different type and
		// anonymous class, so a PMT and a P/F event constraint never compare equal.
		return new SIConstrains(TABLE_PFEVENT) {
			@Override public int onGetNetworkID() { return _networkID; }
			@Override public int onGetOriginalNetworkID() { return _originalNetworkID; }
			@Override public int onGetTransportStreamID() { return _transportStreamID; }
			@Override public int onGetServiceID() { return _serviceID; }

			@Override
		    public int hashCode() {
		        final int prime = 31;
		        int result = super.hashCode();
		        result = prime * result + networkID;
		        result = prime * result + originalNetworkID;
		        result = prime * result + serviceID;
		        result = prime * result + transportStreamID;
		        return result;
		    }

			@Override
		    public boolean equals(Object obj) {
		    	if (!super.equals(obj)) return false;
		        SIConstrains other = (SIConstrains) obj;
	            if (networkID != other.networkID)
	                return false;
	            if (originalNetworkID != other.originalNetworkID)
	                return false;
	            if (serviceID != other.serviceID)
	                return false;
	            if (transportStreamID != other.transportStreamID)
	                return false;
		        return true;
		    }
		    
			@Override
			public boolean validate() {
		    	if ((networkID < 0 || networkID > 65535) 
		    			|| (originalNetworkID < 0 || originalNetworkID > 65535) 
		    			|| (transportStreamID < 0 || transportStreamID > 65535)
		    			|| (serviceID < 0 || serviceID > 65535)) 
		    		return false;
		    	else
		    		return true;			
			}
		};
	}
	
	/**
	 * Either time may be null. equals treats a null time as any time, so the removal's constraint
	 * (no period) finds the stored one; hashCode and validate use only the IDs, never the times.
	 */
	public static SIConstrains newSIConstrainsSchedule(final int _networkID, 
			final int _originalNetworkID, 
			final int _transportStreamID, 
			final int _serviceID, final Date _startTime, final Date _endTime) {
		return new SIConstrains(TABLE_SCHEDULE) {
			@Override public int onGetNetworkID() { return _networkID; }
			@Override public int onGetOriginalNetworkID() { return _originalNetworkID; }
			@Override public int onGetTransportStreamID() { return _transportStreamID; }
			@Override public int onGetServiceID() { return _serviceID; }
			@Override public Date onGetStartTime() { return _startTime; }	
			@Override public Date onGetEndTime() { return _endTime; }	
		
			@Override
			public int hashCode() {
				final int prime = 31;
				// The times are left out: equals lets a null time match any time.
				int result = super.hashCode();
				result = prime * result + networkID;
				result = prime * result + originalNetworkID;
				result = prime * result + serviceID;
				result = prime * result + transportStreamID;
				return result;
			}
		
			@Override
			public boolean equals(Object obj) {
				if (!super.equals(obj)) return false;
				SIConstrains other = (SIConstrains) obj;
				// This relation is not transitive: a constraint with no period equals two stored
				// ones with different periods, though those two do not equal each other.
				if (endTime != null && other.endTime != null && !endTime.equals(other.endTime))
					return false;
				if (networkID != other.networkID)
					return false;
				if (originalNetworkID != other.originalNetworkID)
					return false;
				if (serviceID != other.serviceID)
					return false;
				if (startTime != null && other.startTime != null && !startTime.equals(other.startTime))
					return false;
				if (transportStreamID != other.transportStreamID)
					return false;
				return true;
			}
			
	    	@Override
	    	public boolean validate() {
	    		if ((networkID < 0 || networkID > 65535) 
		    			|| (originalNetworkID < 0 || originalNetworkID > 65535) 
		    			|| (transportStreamID < 0 || transportStreamID > 65535)
		    			|| (serviceID < 0 || serviceID > 65535)) 
	    			return false;
	    		else
	    			return true;
	    	}

		};
	}
	
	/**
	 * Base version returns false for every input; only the factory subclasses with IDs override
	 * it.
	 */
	public boolean validate() {
		return false;
	}

	/**
	 * Hash of the type alone, 31 + type; for TABLE_PMT that is 35. Each factory subclass starts
	 * its own hash from this value.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + type;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares runtime classes rather than using instanceof, so each factory's anonymous class
		// forms its own equality group.
		if (getClass() != obj.getClass())
			return false;
		SIConstrains other = (SIConstrains) obj;
		if (type != other.type)
			return false;
		return true;
	}
}
