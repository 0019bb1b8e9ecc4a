package com.jalrevik.installer.config;

import com.jalrevik.website.client.WebsiteClient;

public class JalrevikRegistrationProperties extends PropertiesFile {

    /**
     * Created eagerly, but properties are empty until init is called; getters before init throw
     * for missing keys.
     */
    private static JalrevikRegistrationProperties instance = new JalrevikRegistrationProperties();

    private JalrevikRegistrationProperties() {

        super ("skiftainstaller", "skiftainstaller.properties");
    }

    public static JalrevikRegistrationProperties getInstance() {

       return instance;
    }

    /**
     * Returns whether the password field will be masked or not.
     */
    public boolean isMaskEnabled () throws ConfigurationException {

        return getBoolean ("feature.maskpassword.enabled");
    }

    /**
     * Returns whether the force domain feature is enabled or not.
     */
    public boolean isForceDomainEnabled () throws ConfigurationException {

        return getBoolean ("feature.forcedomain.enabled");
    }

    /**
     * Returns the title to display on the installer screen.
     */
    public String getTitle () throws ConfigurationException {

        return getString ("ui.dialog.title");
    }

    /**
     * Returns a newly created website client sub-class
     */
    public WebsiteClient createWebsiteClient () throws ConfigurationException {

        WebsiteClient client = null;
        String className = getString ("websiteclient.impl");
        String url = getString ("websiteclient.url");

        try {
            client = (WebsiteClient) Class.forName (className).newInstance();
            client.setUrl (url);
        } catch (Throwable e) {
            throw new ConfigurationException ("Problem creating an instance of class: " + className
                                              + " Exception: " + e.toString());
        }
        return client;
    }
}
