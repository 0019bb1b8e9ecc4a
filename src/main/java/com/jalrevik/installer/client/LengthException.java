package com.jalrevik.installer.client;

import com.jalrevik.installer.client.response.CreateDomainResult;

/**
 * The length exception holds the appropriate create domain result value to pass to the exception handler
 */
public class LengthException extends Exception {

    /**
     * Carries the result to report, so the caller can set it without mapping each check.
     */
    private static final long serialVersionUID = 8316072376677855915L;

    private CreateDomainResult result;

    public LengthException (CreateDomainResult result) {

        // The message says min length even when a maximum check failed.
        super ("min length check failed for: " + result);
        this.result = result;
    }

    public CreateDomainResult getResult() {

        return result;
    }
}
