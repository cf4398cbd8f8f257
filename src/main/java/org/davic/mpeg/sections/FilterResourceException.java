package org.davic.mpeg.sections;

/**
 *  A availability problem  of a resource necessary for 
 *  the filtering operation, e.g. the requested elementary stream may not be delivered 
 *  by the resource it is tuned to, or there  may be insufficient resources to perform 
 *  the requested filtering.
 */
public class FilterResourceException extends SectionFilterException{
	/**
	 * Constructors are protected, so only this package or a subclass can create the exception.
	 */
	protected FilterResourceException()
    {
        // Empty
    }

    protected FilterResourceException(String errorMessage)
    {
            super(errorMessage);
    }
}
