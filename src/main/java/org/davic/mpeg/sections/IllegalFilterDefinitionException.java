/*
 * Signals a rejected filter definition, such as an out-of-range pid, table_id or offset.
 */
package org.davic.mpeg.sections;

/**
 *  Invalid filter definition.
 */
public class IllegalFilterDefinitionException extends SectionFilterException {

    protected IllegalFilterDefinitionException()
    {
        // Empty
        super();
    }

    protected IllegalFilterDefinitionException(String errorMessage)
    {
            super(errorMessage);
    }
    
}
