/*
 * Base WebsiteClient that holds a server url and provides sendGet, an HTTP GET that stores status
 * code, optional body and any thrown error in an ApiResponse instead of throwing. Most operations
 * are stubs whose response carries code -1 and a "not implemented" body. Subclasses override the
 * operations they support and build request urls from getUrl(). getCreateDomainUrl is not defined
 * here, which is why the class is abstract.
 */
package com.jalrevik.website.client;

import com.jalrevik.installer.logger.Logger;
import com.jalrevik.website.client.response.ApiResponse;

import java.io.DataInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

abstract public class AbstractHttpWebsiteClient implements WebsiteClient {
	private String url;
	
	public AbstractHttpWebsiteClient() {
		this(null);
	}

	public AbstractHttpWebsiteClient(String url) {
		this.setUrl(url);
	}
	
	/**
	 * Requests the configured url without reading the response body.
	 */
	public ApiResponse verifyUrl() {
		// Passing false skips reading the body, so only the status code and any error are filled
		// in.
		return sendGet(url, false);
	}

	public ApiResponse createDomain(String username, String password, String domain) {
		// The stubs set no error, so a caller checking getError() alone sees no failure; the code
		// stays -1.
		return new ApiResponse("AbstractHttpWebsiteClient.createDomain() not implemented");
	}

	public ApiResponse createDomain(String username, String password, String domain, boolean overwriteIfAlreadyExists) {
		return new ApiResponse("AbstractHttpWebsiteClient.createDomain() not implemented");
	}
	
	public ApiResponse deleteDomain(String username, String password,
			String domainId) {
		return new ApiResponse("AbstractHttpWebsiteClient.deleteDomain() not implemented");
	}
	
	public ApiResponse createAccount(String first, String last, String email, String user, String pass, String pass2) {
		return new ApiResponse("AbstractHttpWebsiteClient.createAccount() not implemented");
	}
	
	public ApiResponse login(String username, String password) {
		return new ApiResponse("AbstractHttpWebsiteClient.login() not implemented");
	}

	public ApiResponse logout() {
		return new ApiResponse("AbstractHttpWebsiteClient.logout() not implemented");
	}
	
	public ApiResponse deleteAccount(String user, String adminuser,
			String adminpass) {
		return new ApiResponse("AbstractHttpWebsiteClient.deleteAccount() not implemented");
	}

	public ApiResponse lookupDomain(String username, String password,
			String domain) {
		return new ApiResponse("AbstractHttpWebsiteClient.lookupDomain() not implemented");
	}
	
	public void setUrl(String url) {
		if (url == null) {
			// Keeps a string in place so subclasses can append to it and new URL() gets a
			// parseable value.
			this.url = "http://null";
		} else {
			this.url = url;
		}
	}

	public String getUrl() {
		return url;
	}

	/**
	 * This will fetch the whole body of the response.
	 */
	protected ApiResponse sendGet(String url) {
		return sendGet(url, true);
	}
	
	protected ApiResponse sendGet(String url, boolean getResponseBody) {
		// Only the masked url goes to the logs; the raw url is used for the request itself.
		String logUrl = Logger.getMaskedPasswordUrl(url);
		Logger.log(this, "sendGet", "url: " + logUrl + " getResponseBody: " + getResponseBody);
		ApiResponse response = new ApiResponse();
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			conn = (HttpURLConnection)u.openConnection();
			// getResponseCode sends the request, so a status is recorded before the body is read.
			response.setResponseCode(conn.getResponseCode());
			System.out.println("opening url: " + logUrl + " statusCode: " + conn.getResponseCode() + " using proxy: " + conn.usingProxy());
			Logger.log(this, "sendGet", "header fields: " + conn.getHeaderFields());
			if (getResponseBody) {
				// For status 400 and above getInputStream throws, so the code is already set, the
				// body stays "no-request-made" and the exception lands in error.
				DataInputStream in = new DataInputStream (conn.getInputStream());
				String str = "";
				String line = null;
				// Each line loses its terminator and gets "\n" appended, so a body without a final
				// newline gains one.
				while ((line = in.readLine()) != null) {
					str += line + "\n";
				}
				response.setResponseBody(str);
				in.close();
			}
		} catch(Throwable e) {
			response.setError(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		// The full response, body included, is logged; its error text is masked by
		// ApiResponse.toString.
		Logger.log(this, "sendGet", "url: " + logUrl + " getResponseBody: " + getResponseBody + " response: " + response);
		return response;
	}
}
