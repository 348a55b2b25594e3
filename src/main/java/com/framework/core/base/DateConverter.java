package com.framework.core.base;

import java.util.Date;

import org.apache.commons.beanutils.converters.DateTimeConverter;

/**
 * Extension of DateTimeConverter for the Date Object.
 *
 */
public class DateConverter extends DateTimeConverter {

    /**
     * Default no-arg constructor
     */
    public DateConverter() {
        super();
    }

    /**
     * Construct a converter instance which will return a specified default
     * value.
     *
     * @param defaultValue
     *            The default value for this Converter
     */
    public DateConverter(Object defaultValue) {
        super(defaultValue);
    }

    /**
     * Returns the default type this converter handles.
     *
     * @return Date.class
     */
    protected Class getDefaultType() {
        return Date.class;
    }

}
