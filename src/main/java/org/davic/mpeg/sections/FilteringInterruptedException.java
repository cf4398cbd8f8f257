package org.davic.mpeg.sections;

/**
 * Section filtering has be stopped by the system and cannot be resumed.
 */
public class FilteringInterruptedException extends SectionFilterException {
	
    /**
     * Protected, so only this package or subclasses raise it.
     */
    protected FilteringInterruptedException()
    {
        // Empty
        super();
    }

    protected FilteringInterruptedException(String errorMessage)
    {
            super(errorMessage);
    }

}
