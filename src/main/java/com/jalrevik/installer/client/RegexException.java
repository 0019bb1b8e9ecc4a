package com.jalrevik.installer.client;

import com.jalrevik.installer.client.response.CreateDomainResult;

/**
 * The regex exception holds the appropriate create domain result value to pass to the exception handler
 */
public class RegexException extends Exception {

    /**
     * Carries the result to report when a value fails a pattern check.
     */
    private static final long serialVersionUID = 8316072376677555915L;

    private CreateDomainResult result;

    public RegexException (CreateDomainResult result) {

        super ("regular expression check failed for: " + result);
        this.result = result;
    }

    public CreateDomainResult getResult() {

        return result;
    }
}
