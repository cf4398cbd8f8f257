/*
 * Implements the CableModem interface, with three methods that hold state or do work: a lazily
 * created set of interface listeners, a connection target stored by setTarget or
 * setTargetToDefault and read back by getCurrentParams, and a ping helper that runs the system
 * ping command and returns its output.
 */
package org.ixnelix.broadband.cm;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;

import org.ixnelix.broadband.ConnectionParameters;
import org.ixnelix.broadband.DhcpInfo;
import org.ixnelix.broadband.NetInterfaceListener;

public class CableModemImp implements CableModem {
	private static final String TAG = "CableModem";
	private ConnectionParameters connectionParameters = null;
	/**
	 * Stays null until the first addNetInterfaceListener call, so removal must check for null;
	 * being a set, it keeps a listener once even if added twice.
	 */
	HashSet<NetInterfaceListener> listenerList = null;

	/** 
	* @see org.ixnelix.broadband.cm.CableModem#getDataRate()
	*/
	public int getDataRate() {
		return 0;
	}
	
	/** 
	* @see org.ixnelix.broadband.cm.CableModem#getFrequency()
	*/
	public int getFrequency() {
		return 0;
	}


	/** 
	* @see org.ixnelix.broadband.cm.CableModem#isDownChannelLocked()
	*/
	public boolean isDownChannelLocked() {
		return false;
	}



	/** 
	* @see org.ixnelix.broadband.cm.CableModem#isUpChannelLocked()
	*/
	public boolean isUpChannelLocked() {
		return false;
	}



	/** 
	* @see org.ixnelix.broadband.cm.CableModem#setFrequency(int)
	*/
	public boolean setFrequency(int frequencyMHz) {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public DhcpInfo getDhcpInfo() {
		return null;
	}

	@Override
	public void addNetInterfaceListener(NetInterfaceListener listener) {
		// Created on demand, so a modem nobody listens to never allocates the set.
		if(listenerList == null) {
			listenerList = new HashSet<NetInterfaceListener>();
		}
		listenerList.add(listener);
	}

	@Override
	public void disconnect() {

	}

	@Override
	public ConnectionParameters getCurrentParams() {
		return connectionParameters;
	}

	@Override
	public String getPingResponse(InetAddress ipTarget)
			throws IllegalArgumentException {
		// Collects the command output that is returned; it stays empty if exec or reading fails.
		StringBuffer buffer = new StringBuffer();       
        String line = null;          
        Process  pingProcess = null;

        try {               
            // Program and arguments are passed separately so exec runs "ping" itself
            String[] cmd = new String[] { "ping", "-c", "4", ipTarget.getHostAddress() };
            // With "-c 4" ping sends four echo requests and exits, which ends the read loop below;
            // a null ipTarget throws NullPointerException at getHostAddress.
            pingProcess = Runtime.getRuntime().exec(cmd);               

            // Make a buffer of the input 
            BufferedReader br = new BufferedReader(new InputStreamReader(pingProcess.getInputStream()));              

            // readLine blocks until ping writes a line, and returns null once the process closes
            // its output.
            while( (line = br.readLine()) != null) { 
                Log.i(TAG, "partition have: " + line);          
                // readLine strips line terminators, so the lines are joined with no separator
                // between them.
                buffer.append(line);
            }   
        }catch(IOException e) {                  
            // An IOException is only printed; the caller gets whatever was read before it,
            // possibly an empty string.
            e.printStackTrace();
        } finally {
            // Ends the process and closes its streams, the reader's too.
            if (pingProcess != null) pingProcess.destroy();
        }

        return buffer.toString();            
	}


	@Override
	public String getMacAddr() {
		return null;
	}
	
	
	@Override
	public void connect() {

	}

	@Override
	public boolean isConnected() {
		return false;
	}

	@Override
	public void removeNetInterfaceListener(NetInterfaceListener listener) {
		// Nothing has been added yet, so there is nothing to remove.
		if (listenerList == null) {
			return;
		}
		listenerList.remove(listener);
	}

	@Override
	public void setTarget(ConnectionParameters params) throws IllegalArgumentException {
		// Rejecting null means setTarget never stores a null target.
		if (params == null) {
			throw new IllegalArgumentException();
		}
		connectionParameters = params;
	}

	@Override
	public void setTargetToDefault() {
		InetAddress ipAddr = null;
		try {
			ipAddr = InetAddress.getByAddress(new byte[] { 0x00, 0x00, 0x00,
					0x00 });
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		// The address, netmask, gateway and both DNS entries all share this one InetAddress
		// instance.
		InetAddress netMask = ipAddr;
		InetAddress gateWay = ipAddr;
		InetAddress dns[] = new InetAddress[2];
		dns[0] = ipAddr;
		dns[1] = ipAddr;

		this.connectionParameters = new ConnectionParameters(ipAddr, netMask,
				gateWay, dns);

	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public String getDisplayName() {
		return "";
	}

	@Override
	public boolean setDhcpEnabled(boolean enable) {
		return false;
	}

	@Override
	public int getOnlineStatus() {
		return 0;
	}

	@Override
	public String getHardwareVersion() {
		return null;
	}

	@Override
	public boolean setEnable(boolean enable) {
		return false;
	}

}
