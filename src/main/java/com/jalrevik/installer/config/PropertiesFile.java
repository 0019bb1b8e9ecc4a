/*
 * Holds one properties file loaded from the classpath and reads typed values from it under a name
 * prefix. Callers must run init first; until then the Properties object is empty, and every getter
 * throws ConfigurationException for a missing property. Each getter builds the full key as
 * basename, a dot and the given name. getString fetches the raw value, and the numeric and boolean
 * getters parse it, turning a missing or malformed value into ConfigurationException.
 */
package com.jalrevik.installer.config;

import com.jalrevik.installer.logger.Logger;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads the specified properties file which defines application wide properties in a business domain.
 * <p>
 *
 */
public class PropertiesFile {

  private static final String TRUE  = "true";
  private static final String FALSE = "false";

  /**
   * init fills this object, and getProperties hands out this same object rather than a copy.
   */
  private Properties _properties;
  private String _basename;
  private String _filename;

  public PropertiesFile(String basename, String filename) {
    _basename = basename;
    _filename = filename;
    _properties = new Properties();
  }

  public void init () throws ConfigurationException {
	  try {
        Logger.log (this,"init", "loading properties file: " + getFilename());
	    // The lookup goes through the class loader, so the name is resolved on the classpath, not
	    // as a file system path.
	    InputStream in = getClass().getClassLoader().getResourceAsStream (getFilename());
        if (in == null) {
            throw new FileNotFoundException();
        }
	    // If init runs again, it loads into the same object: keys from the new load replace
	    // existing ones and all other keys stay.
	    _properties.load (in);
	    in.close ();
        Logger.log (this,"init", "Properties file loaded: " + getFilename());
	  } catch (Exception e) {
        Logger.log (this,"init", "Cannot load properties file: " + getFilename()
                    + " Exception: " + e.toString());
        // Every failure, including a missing resource, becomes one ConfigurationException that
        // names the file.
        throw new ConfigurationException ("Cannot load properties file: " + getFilename());
      }
  }

  public String getBasename () {
	  return _basename;
  }
  
  public String getFilename () {
	  return _filename;
  }
  
  public Properties getProperties () {
	  return _properties;
  }

  /**
   * With basename skiftainstaller, "ui.dialog.title" becomes "skiftainstaller.ui.dialog.title".
   */
  public String getFullPropertyName (String propertyName) {
	  return getBasename() + "." + propertyName;
  }

  public String getString (String propertyName) throws ConfigurationException {
    String strProperty = getProperties().getProperty(getFullPropertyName(propertyName));
    if (strProperty == null) {
       throw new ConfigurationException ("Property not found: " + getFullPropertyName(propertyName));
    }
    return strProperty;
  }

  public int getInt(String propertyName) throws ConfigurationException {
    // The -1 starting value is never returned, because a parse failure throws instead.
    int nPropertyValue = -1;
    String strPropertyValue = getString(propertyName);
    try {
      nPropertyValue = Integer.parseInt(strPropertyValue);
    } catch (NumberFormatException e) {
      throw new ConfigurationException ("Error retrieving integer property: " + getFullPropertyName(propertyName)
                                        + " Exception: " + e);
    }
    return nPropertyValue;
  }

  public float getFloat(String propertyName) throws ConfigurationException {
    float value = -1;
    String sValue = getString (propertyName);
    try {
      value = Float.parseFloat (sValue);
    } catch (NumberFormatException e) {
      throw new ConfigurationException ("Error retrieving float property: " + getFullPropertyName(propertyName)
              + " Exception: " + e);
    }
    return value;
  }

  public double getDouble(String propertyName) throws ConfigurationException {
    double value = -1;
    String sValue = getString (propertyName);
    try {
      value = Double.parseDouble (sValue);
    } catch (NumberFormatException e) {
      throw new ConfigurationException ("Error retrieving double property: " + getFullPropertyName(propertyName)
              + " Exception: " + e);
    }
    return value;
  }

  public boolean getBoolean(String propertyName) throws ConfigurationException {
    boolean bPropertyValue = false;
    String strPropertyValue = getString(propertyName);
    // Case is ignored, so "TRUE" and "False" pass, while "yes" or an empty value throws.
    if (!strPropertyValue.equalsIgnoreCase(TRUE) && !strPropertyValue.equalsIgnoreCase(FALSE)) {
      throw new ConfigurationException ("Error retrieving boolean. Is not 'true' or 'false'."
              + " Property: " + getFullPropertyName(propertyName) + " value: " + strPropertyValue);
    }
    bPropertyValue = Boolean.valueOf(strPropertyValue).booleanValue();
    return bPropertyValue;
  }
  
  public String toString () {

      StringBuffer sb = new StringBuffer (super.toString());

      sb.append (" applicationName: ").append (getBasename());
      sb.append (" filename: ").append (getFilename());
      sb.append (" properties: ").append (getProperties());

      return sb.toString();
  }
}
