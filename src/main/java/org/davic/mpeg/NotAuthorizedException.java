/*
 * Carries an authorization failure whose type picks which accessors answer: for type 0, the
 * service and reason[0]; for type 1, the elementary streams and one reason row per stream. Any
 * other type, including the default -1, yields null.
 */
package org.davic.mpeg;

public class NotAuthorizedException extends Exception implements NotAuthorizedInterface{
	
	protected int type = -1;
	protected Service service = null;
	protected ElementaryStream[] elementaryStreams = null;
	protected int reason[][] = null;
	
	protected NotAuthorizedException(){}
	
	protected NotAuthorizedException(String reason){
		super(reason);
	}
	
	@Override
	public int getType(){
		return type;
	}
	
	@Override
    public Service getService(){
		if(type == 0)
			return service;
		
		return null;
	}
	
	@Override
    public ElementaryStream[] getElementaryStreams(){
		if(type == 1)
			return elementaryStreams;
		
		return null;
	}
	
	@Override
	public int[] getReason(int index) throws IndexOutOfBoundsException{
		if(type == 0){
			if(index != 0)
				throw new IndexOutOfBoundsException();
			
			return reason[0];
		}
		else if(type == 1){
			// For example, with three streams, index 3 throws.
			if(index < 0 || index >= elementaryStreams.length)
				throw new IndexOutOfBoundsException();
			
			return reason[index];
		}
		
		return null;
	}
	
	
}
