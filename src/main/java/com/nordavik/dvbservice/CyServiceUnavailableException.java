package com.nordavik.dvbservice;

/**
 * Thrown when a service provider tries to call an un-ready or un-init
 * service from ETVS.
 * 
 */
public class CyServiceUnavailableException extends Exception {
    
    /**
     * runtime version number 
     */
    private static final long serialVersionUID = -4226364180762421017L;
    
    public CyServiceUnavailableException() {
        super();
    }
    
    public CyServiceUnavailableException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
    
    /**
     * Thrown with the UnsatisfiedLinkError message when a native method cannot be linked.
     */
    public CyServiceUnavailableException(String detailMessage) {
        super(detailMessage);
    }
    
    public CyServiceUnavailableException(Throwable cause) {
        super(cause);
    }
}
