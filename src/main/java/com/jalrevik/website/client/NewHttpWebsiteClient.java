package com.jalrevik.website.client;

import com.jalrevik.website.client.response.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Creates and deletes domains through GET requests to client.do on the configured url.
 */
public class NewHttpWebsiteClient extends AbstractHttpWebsiteClient {
	private static final String DOMAIN_URL = "client.do?";
	
	private static final String FIELD_USERNAME = "username"; 
	private static final String FIELD_PASSWORD = "password";
	private static final String FIELD_DOMAIN = "domainName";
	private static final String FIELD_DOMAIN_ID = "domainID"; 
	private static final String FIELD_ACTION = "act";
	
	private static final String ACTION_DELETE_DOMAIN = "delete";
	private static final String ACTION_FORCE_DOMAIN = "force";
	
	private static final String EQUALS = "=";
	private static final String AMPERSAND = "&";

	public NewHttpWebsiteClient() {
		super(null);
	}
	
	public NewHttpWebsiteClient(String url) {
		super(url);
	}

	private static String encode(String value) {
		try {
			// A null value is encoded as the text "null" because of String.valueOf.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public ApiResponse createDomain(String username, String password, String domain) {
		return createDomain(username, password, domain, false);
	}

	@Override
	public ApiResponse createDomain(String username, String password, String domain, boolean overwriteIfAlreadyExists) {
		StringBuilder url = new StringBuilder(getUrl());
		url.append(DOMAIN_URL)
		.append(FIELD_USERNAME).append(EQUALS).append(encode(username))
		.append(AMPERSAND)
		.append(FIELD_PASSWORD).append(EQUALS).append(encode(password))
		.append(AMPERSAND)
		.append(FIELD_DOMAIN).append(EQUALS).append(encode(domain));
		// With overwrite true the url ends "&domainName=d.com&act=force"; with false it ends after
		// the domain name.
		if (overwriteIfAlreadyExists) {
			url.append(AMPERSAND)
			.append(FIELD_ACTION).append(EQUALS).append(ACTION_FORCE_DOMAIN);
		}
		return sendGet(url.toString());
	}

	/**
	 * Builds its url separately from createDomain, so the two must be changed together to stay
	 * identical; the returned string holds the password unmasked.
	 */
	public String getCreateDomainUrl(String username, String password, String domain, boolean overwriteIfAlreadyExists) {
		StringBuilder url = new StringBuilder(getUrl());
		url.append(DOMAIN_URL)
		.append(FIELD_USERNAME).append(EQUALS).append(encode(username))
		.append(AMPERSAND)
		.append(FIELD_PASSWORD).append(EQUALS).append(encode(password))
		.append(AMPERSAND)
		.append(FIELD_DOMAIN).append(EQUALS).append(encode(domain));
		if (overwriteIfAlreadyExists) {
			url.append(AMPERSAND)
			.append(FIELD_ACTION).append(EQUALS).append(ACTION_FORCE_DOMAIN);
		}
		return url.toString();
	}
	
	@Override
	public ApiResponse deleteDomain(String username, String password, String domainId) {
		StringBuilder url = new StringBuilder(getUrl());
		// Same delete url as HttpWebsiteClient: domain id plus "act=delete".
		url.append(DOMAIN_URL)
		.append(FIELD_USERNAME).append(EQUALS).append(encode(username))
		.append(AMPERSAND)
		.append(FIELD_PASSWORD).append(EQUALS).append(encode(password))
		.append(AMPERSAND)
		.append(FIELD_DOMAIN_ID).append(EQUALS).append(encode(domainId))
		.append(AMPERSAND)
		.append(FIELD_ACTION).append(EQUALS).append(ACTION_DELETE_DOMAIN);
		return sendGet(url.toString());
	}
}
