package com.jalrevik.installer.config;

/**
 * Thrown when the installer's properties file can't be loaded or a property is missing or bad.
 */
public class ConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurationException (String message) {

        super (message);
    }
}
