package org.davic.mpeg.sections;

/**
 *  There are no data available from a SectionFilter and its 
 * buffer. E.g. the filter is not started or no data is 
 * available or the filter has released all resources.
 */
public class NoDataAvailableException extends SectionFilterException {

    /**
     * Protected constructors mean only the filtering code of this package or a subclass throws it.
     */
    protected NoDataAvailableException()
    {
        // Empty
        super();
    }

    protected NoDataAvailableException(String errorMessage)
    {
            super(errorMessage);
    }

}
