package com.jalrevik.installer.client.response;

/*
 * Response codes for the deleteDomain method of the installer
 * </p>
 */
public enum DeleteDomainResult {
    /**
     * Default for any unhandled outcome, including unexpected HTTP codes.
     */
    COMMUNICATION_ERROR,
    BOOTSTRAP_ERROR,
    CREDENTIALS_ERROR,
    DOMAIN_DELETED_OK
}
