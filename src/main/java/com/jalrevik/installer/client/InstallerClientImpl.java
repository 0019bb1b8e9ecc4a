/*
 * Creates and deletes domains through the WebsiteClient passed to the constructor. A create checks
 * the username, password and place name, URL-encodes the place name, opens the URL the
 * WebsiteClient builds and maps the HTTP status to a CreateDomainResult, keeping the returned
 * properties on success. A delete reads domain.id from a bootstrap properties file, passes it to
 * the WebsiteClient and maps its status to a DeleteDomainResult. A failed check throws a
 * LengthException or RegexException that carries the result to report.
 */
package com.jalrevik.installer.client;

import com.jalrevik.installer.client.response.CreateDomainResponse;
import com.jalrevik.installer.client.response.CreateDomainResult;
import com.jalrevik.installer.client.response.DeleteDomainResponse;
import com.jalrevik.installer.client.response.DeleteDomainResult;
import com.jalrevik.installer.logger.Logger;
import com.jalrevik.util.StreamCoder;
import com.jalrevik.website.client.WebsiteClient;
import com.jalrevik.website.client.response.ApiResponse;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * InstallerClient implementation. End users of this API should user InstallerClient instead.
 * <p>
 *
 */
public class InstallerClientImpl implements InstallerClient {

    public static final String PLACENAME_REGEX = "[0-9a-zA-Z¡-\uFFFF]{1}[0-9a-zA-Z¡-\uFFFF '.]{1,23}[0-9a-zA-Z.¡-\uFFFF]{1}";
    private WebsiteClient client;

    public InstallerClientImpl (WebsiteClient client) {
        this.client = client;
    }

	public CreateDomainResponse createDomain (String username, String password, String domain) {

        return doCreateDomain (username, password, domain, false);
	}

	public CreateDomainResponse createDomainByForce (String username, String password, String domain) {

        return doCreateDomain (username, password, domain, true);
	}

	private CreateDomainResponse doCreateDomain (String username, String password, String domain, boolean force) {

        // The result starts as COMMUNICATION_ERROR, and that value is returned unless a check or a
        // status case below replaces it.
        CreateDomainResponse result = new CreateDomainResponse();

        try {

            // Some sanity checking is conducted here
            // This is needed because the place name is in a URL so some characters will cause validation errors
            checkMinLength (CreateDomainResult.USERNAME_REQUIRED, username);
            // The first check that fails throws and skips the rest, so when username and password
            // are both empty, only USERNAME_REQUIRED is reported.
            checkMinLength (CreateDomainResult.PASSWORD_REQUIRED, password);
            // The bounds 3 and 25 equal the shortest and longest strings PLACENAME_REGEX can
            // match, so these checks only give a more specific result before the regex runs: "ab"
            // gives PLACENAME_REQUIRED and a 26-character name gives DOMAIN_TOO_LONG_ERROR.
            checkMinLength (CreateDomainResult.PLACENAME_REQUIRED, domain, 3);
            checkMaxLength (CreateDomainResult.DOMAIN_TOO_LONG_ERROR, domain, 25);
            checkRegex (CreateDomainResult.PLACENAME_INVALID, domain, PLACENAME_REGEX);

            // UTF8 encoding
            String utf8Domain = URLEncoder.encode (domain, "UTF-8");

            // The URL gets the encoded name, so "My Place" arrives as "My+Place" and an apostrophe
            // as %27; the same encoded value is reused in the 403 follow-up.
            String theUrl = client.getCreateDomainUrl (username, password, utf8Domain, force);

            URL url = new URL (theUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // getResponseCode sends the request and waits for the status. If the connection fails,
            // it throws IOException, the catch below handles it and the result stays
            // COMMUNICATION_ERROR.
            int responseCode = conn.getResponseCode();
            System.out.println ("opening url: " + Logger.getMaskedPasswordUrl (url.toString()) + " statusCode: " + responseCode + " using proxy: "
                    + conn.usingProxy());
            // Any status other than 200, 409 or 403 matches no case, so the result keeps
            // COMMUNICATION_ERROR.
            Logger.log (this, "doCreateDomain", "responseCode: " + responseCode);

            // The result is determined by the HTTP response code
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    // on a success, we have the properties we want!
                    InputStream in = conn.getInputStream();
                    // getDomainId later reads domain.id from these properties. If parsing fails,
                    // it throws IOException before DOMAIN_CREATED_OK is set.
                    Properties properties = StreamCoder.getProperties (in);
                    result.setProperties (properties);
                    result.setResult (CreateDomainResult.DOMAIN_CREATED_OK);
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    // 409 means domain already exists
                    result.setResult (CreateDomainResult.DOMAIN_EXISTS_ERROR);
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    // 403 means a bunch of things, lets determine it
                    ApiResponse response = client.createDomain (username,password,utf8Domain,force);
                    // A 403 alone does not separate a taken place name from bad credentials. So
                    // the WebsiteClient's createDomain is called with the same arguments, and its
                    // ApiResponse is searched for "already exists"; anything else is reported as
                    // CREDENTIALS_ERROR.
                    boolean domainExists = response.doesContain ("already exists");
                    if (domainExists) {
                        result.setResult (CreateDomainResult.DOMAIN_EXISTS_ERROR);
                    } else {
                        result.setResult (CreateDomainResult.CREDENTIALS_ERROR);
                    }
                    break;
            }

        } catch (UnsupportedEncodingException e) {
            Logger.log (this,"doCreateDomain", "Exception: " + e.toString());
        } catch (LengthException e) {
            // The exception carries the result of the check that failed, for example
            // DOMAIN_TOO_LONG_ERROR.
            result.setResult (e.getResult());
        } catch (RegexException e) {
            result.setResult (e.getResult());
        } catch (IOException e) {
            // a malformed or non-existent properties file will get here
            Logger.log (this,"doCreateDomain", "Problem with Properties parsing. Exception: " + e.toString());
        }

        Logger.log (this,"doCreateDomain", "username: " + username + " password: " + Logger.mask (password)
                    + " domain: " + domain + " result: " + result);
        return result;
	}

    /*
     * Delete a domain given this clients user credentials and the domain id read from the bootstrap file
     */
	public DeleteDomainResponse deleteDomain (String username, String password, String filename) {

        DeleteDomainResponse result = new DeleteDomainResponse();

        try {
            // A null filename or a file that cannot be read throws IOException here, which skips
            // the delete call and leaves domainId unset.
            String domainId = getDomainIdFromBootstrap (filename);
            result.setDomainId (domainId);
            // domainId is null when the file has no domain.id entry, and it is passed on as it is.
            ApiResponse response = client.deleteDomain (username, password, domainId);
            int responseCode = response.getResponseCode();

            // 403 Forbidden means username and/or password do not match the credentials of the domain
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    result.setResult (DeleteDomainResult.DOMAIN_DELETED_OK);
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    result.setResult (DeleteDomainResult.CREDENTIALS_ERROR);
                    break;
            }

        } catch (IOException e) {
            result.setResult (DeleteDomainResult.BOOTSTRAP_ERROR);
        }

        return result;
	}

    /* 
     * convert from the bootstrap file to the domain id. Implemented as a static method to enable testing
     */
    public static String getDomainIdFromBootstrap (String filename) throws IOException {

        String domainId = null;

        try {
            Logger.log (InstallerClientImpl.class, "getDomainIdFromBootstrap", "filename: " + filename);
            // This IOException is logged and rethrown by the catch below like any file error, so
            // deleteDomain reports BOOTSTRAP_ERROR for a null filename too.
            if (filename == null) {
                throw new IOException ("filename of bootstrap file cannot be null");
            }

            InputStream in = new FileInputStream (filename);
            if (in == null) {
                Logger.log (InstallerClientImpl.class,"getDomainIdFromBootstrap",
                        "Unable to open bootstrap file " + filename);
            }

            Properties properties = StreamCoder.getProperties (in);
            domainId = (String) properties.get ("domain.id");
            Logger.log (InstallerClientImpl.class,"getDomainIdFromBootstrap", "bootstrap file: '" + filename
                    + "'" + " domainId: " + domainId);
        } catch (IOException e) {
            Logger.log (InstallerClientImpl.class,"getDomainIdFromBootstrap",
                    "Unable to open bootstrap file '" + filename + "'. Exception: " + e.toString());
            throw e;
        }
        return domainId;
    }

	/**
	 * Minimum length 1, so null and an empty string are both rejected.
	 */
	public static void checkMinLength (CreateDomainResult result, String value) throws LengthException {

        checkMinLength (result, value, 1);
    }

	public static void checkMinLength (CreateDomainResult result, String value, int min) throws LengthException {

        // A null value fails before length() is called; with min 3, "ab" throws and "abc" passes.
        if (value == null || value.length() < min) {
            throw new LengthException (result);
        }
    }

	public static void checkMaxLength (CreateDomainResult result, String value, int max) throws LengthException {

        if (value == null || value.length() > max) {
            throw new LengthException (result);
        }
    }

	public static void checkRegex (CreateDomainResult result, String value, String regex) throws RegexException {

        if (value == null) {
            throw new RegexException (result);
        }

        // Create a Pattern object
        Pattern pattern = Pattern.compile (regex);
        // Now create matcher object.
        Matcher matcher = pattern.matcher (value);

        // matches() needs the whole value to match, not a part of it, so "abc" passes but "abc/x"
        // throws.
        if (! matcher.matches()) {
            throw new RegexException (result);
        }
    }
}
