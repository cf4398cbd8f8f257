/*
 * Holds the tuning and stream details that the lock-service event hands, as one object, to
 * urgency-broadcast listeners.
 */
package com.nordavik.dvbservice.ca;

public class CyCaServiceLockInfo {
    public long frequency;
    public int modulation;
    public int symbolRate;
    public int pcrid;

    public int vidpid;
    public int audpid;
    public int vid_ecmpid;
    public int aud_ecmpid;
    public byte videoType;
    public byte audioType;
    public int serviceid;
}
