package com.jalrevik.installer.client;

import com.jalrevik.installer.client.response.CreateDomainResponse;
import com.jalrevik.installer.client.response.DeleteDomainResponse;

/**
 * The installer client is public API for the clients installers to interact with the back end
 * for user interface purposes.
 * </p>
 */
public interface InstallerClient {

    /**
     * Default name of the bootstrap file whose domain.id property deleteDomain reads; callers pass
     * a filename explicitly, so this is only the conventional name.
     */
    static final String BOOTSTRAP_FILENAME = "zoom.bootstrap";

    /**
     * Create a domain (geo-location) for a user
     */
	public CreateDomainResponse createDomain (String username, String password, String domain);

    /**
     * Create a domain for a user by forcing an existing domain to be re-registered to the user.
     */
	public CreateDomainResponse createDomainByForce (String username, String password, String domain);

	/**
     * Delete an existing domain for a user given the bootstrap filename
     */
	public DeleteDomainResponse deleteDomain (String username, String password, String bootstrapFilename);
}
