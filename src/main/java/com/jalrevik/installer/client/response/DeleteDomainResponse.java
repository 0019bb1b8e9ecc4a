/*
 * Holds the outcome of a delete-domain call: a DeleteDomainResult and the domain id read from the
 * bootstrap file.
 */
package com.jalrevik.installer.client.response;

/**
 * Installer Client Response for deleteDomain
 * <p>
 */
public class DeleteDomainResponse {

    private DeleteDomainResult result;
    /**
     * Stays null when the bootstrap file could not be read or has no domain.id.
     */
    private String domainId;

    /**
     * Default constructor
     */
    public DeleteDomainResponse() {

        // COMMUNICATION_ERROR is the default, and it is kept when the status matches no handled
        // case.
        this (DeleteDomainResult.COMMUNICATION_ERROR, null);
    }

    public DeleteDomainResponse (DeleteDomainResult result, String domainId) {

        setResult (result);
        setDomainId (domainId);
    }

    public void setResult (DeleteDomainResult result) {

        this.result = result;
    }

    public DeleteDomainResult getResult() {

        return result;
    }

	public void setDomainId (String domainId) {

        this.domainId = domainId;
	}

	public String getDomainId() {

        return domainId;
	}

	@Override
    public String toString() {

        StringBuilder sb = new StringBuilder (super.toString());

        sb.append (" result: ").append (result);
        sb.append (" domainId: ").append (domainId);

        return sb.toString();
	}
}
