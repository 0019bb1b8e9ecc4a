/*
 * Declares account, session and domain operations against a website, each reporting its outcome as
 * an ApiResponse. getCreateDomainUrl returns a request url as a string instead of a response, and
 * the url accessors set the server address the operations use.
 */
package com.jalrevik.website.client;

import com.jalrevik.website.client.response.ApiResponse;

public interface WebsiteClient {
	ApiResponse createAccount(String first, String last, String email, String user, String pass, String pass2);
	ApiResponse login(String username, String password);
	ApiResponse logout();
	ApiResponse deleteAccount(String user, String adminuser, String adminpass);
	
	/**
	 * Verifies that this url points to a server.
	 */
	ApiResponse verifyUrl();
	
	ApiResponse createDomain(String username, String password, String domain);
	ApiResponse createDomain(String username, String password, String domain, boolean overwriteIfAlreadyExists);

	String getCreateDomainUrl(String username, String password, String domain, boolean overwriteIfAlreadyExists);
	
	ApiResponse lookupDomain(String username, String password, String domain);
	/**
	 * Takes a domain id rather than a name; ApiResponse.getDomainId reads one from a response
	 * body.
	 */
	ApiResponse deleteDomain(String username, String password, String domainId);

	void setUrl(String url);
	String getUrl();
}
