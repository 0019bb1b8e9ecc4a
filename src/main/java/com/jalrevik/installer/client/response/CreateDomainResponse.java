/*
 * Holds the outcome of a create-domain call: a CreateDomainResult and, after a success, the
 * properties the server returned, from which the domain id is read.
 */
package com.jalrevik.installer.client.response;

import java.util.Properties;

/**
 * Installer Client Response for createDomain object
 * <p>
 */
public class CreateDomainResponse {

    private CreateDomainResult result;
    private Properties properties;

    /**
     * Default constructor
     */
    public CreateDomainResponse() {

        // The response starts as COMMUNICATION_ERROR with no properties, so if nothing sets them
        // it reports a communication failure.
        this (CreateDomainResult.COMMUNICATION_ERROR, null);
    }

    public CreateDomainResponse (CreateDomainResult result, Properties properties) {

        setResult (result);
        setProperties (properties);
    }

    public void setResult (CreateDomainResult result) {

        this.result = result;
    }

    public CreateDomainResult getResult() {

        return result;
    }

	public void setProperties (Properties properties) {

        this.properties = properties;
	}

	public Properties getProperties() {

        return properties;
	}

	/**
	 * Returns null when no properties were set, as for any result other than DOMAIN_CREATED_OK, or
	 * when domain.id is absent.
	 */
	public String getDomainId() {

        String domainId = null;
        if (properties != null) {
            domainId = properties.getProperty ("domain.id");
        }

        return domainId;
	}

	@Override
    public String toString() {

        StringBuilder sb = new StringBuilder (super.toString());

        sb.append (" result: ").append (result);
        sb.append (" properties: ").append (properties);

        return sb.toString();
	}
}
