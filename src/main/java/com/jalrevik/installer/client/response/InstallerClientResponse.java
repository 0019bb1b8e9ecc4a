/*
 * Declares read access to a status code, properties and a create-domain result.
 */
package com.jalrevik.installer.client.response;

import java.util.Properties;

public interface InstallerClientResponse {

	public int getResponseCode();

	public Properties getProperties();

	public CreateDomainResult getResult();
}
