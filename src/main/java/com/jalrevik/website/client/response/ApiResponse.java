/*
 * Holds the outcome of one request: HTTP status, body text and any thrown error. Defaults of code
 * -1 and body "no-request-made" mark a request that never produced a status. getDomainId and
 * doesContain parse the body, and toString masks passwords in the error text through Logger.
 */
package com.jalrevik.website.client.response;

import com.jalrevik.installer.logger.Logger;

import java.io.BufferedReader;
import java.io.StringReader;

public class ApiResponse {
	private int responseCode;
	private String responseBody;
	private Throwable error;
	
	public ApiResponse() {
		this(-1, "no-request-made");
	}

	public ApiResponse(String responseBody) {
		this(-1, responseBody);
	}
	
	public ApiResponse(int responseCode, String responseBody) {
		setResponseCode(responseCode);
		setResponseBody(responseBody);
	}
	
	public int getResponseCode() {
		return responseCode;
	}
	
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
	
	public String getResponseBody() {
		return responseBody;
	}
	
	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}
	
	public Throwable getError() {
		return error;
	}
	
	public void setError(Throwable error) {
		this.error = error;
	}
	
	public String getDomainId() throws Exception {
		String responseBody = getResponseBody();
		// A null body makes StringReader throw NullPointerException, so a body must be set before
		// calling this.
		BufferedReader reader = new BufferedReader(new StringReader(responseBody));
		String line = null;
		String domainId = "UNKNOWN";
		while ((line = reader.readLine()) != null) {
			// The last matching line wins and the 10-character prefix is cut off: "domain.id=42"
			// yields "42"; a value of "UNKNOWN" is treated as missing.
			if (line.length() > 0 && line.startsWith("domain.id=")) {
				domainId = line.substring(10, line.length());
			} 
		}
		Logger.log(this, "getDomainId", "domainId: " + domainId);
		if (domainId.equals("UNKNOWN")) {
			throw new Exception("no domain.id found in response");			
		} else {
			return domainId;
		}
	}

	public boolean doesContain(String ... strings) {
		boolean contains = true;
		// True only if every string occurs in the body; with no arguments it returns true.
		for (String s : strings) {
			if (getResponseBody().indexOf(s) == -1) {
				contains = false;
				break;
			}
		}
		return contains;
		
	}

	public boolean isResponseCode(int code) {
		return code == getResponseCode();
	}

	@Override
	public String toString() {
		// The default toString supplies the class name and hash code as a prefix.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append(" responseCode: ").append(getResponseCode())
		.append(" responseBody: ").append(getResponseBody())
		.append(" error: ").append(Logger.mask(getError()));
		return sb.toString();
	}
}
