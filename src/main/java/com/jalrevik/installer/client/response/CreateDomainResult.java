/*
 * Lists the possible outcomes of a create-domain attempt, each paired with the message text to
 * show the user.
 */
package com.jalrevik.installer.client.response;

/*
 * Response codes for the createDomain method of the installer
 * </p>
 */
public enum CreateDomainResult {
    USERNAME_REQUIRED ("Please enter your username"),
    PASSWORD_REQUIRED ("Please enter your password"),
    PLACENAME_REQUIRED ("Please enter your place name (minimum 3 characters)"),
    CREDENTIALS_ERROR ("Your username or password were incorrect, please try again"),
    DOMAIN_EXISTS_ERROR ("That place name is in use, please enter a different place name"),
    FORCE_DOMAIN_NOT_IMPLEMENTED ("Unable to re-use the place name, please enter a different place name"),
    DOMAIN_TOO_LONG_ERROR ("Place name must be less than 25 characters long"),
    COMMUNICATION_ERROR ("Unable to contact the jalrevik website, please check your internet connection and try again"),
    /**
     * DOMAIN_CREATED_OK is the one value with an empty message, so a caller that shows
     * getMessage() displays nothing on success.
     */
    DOMAIN_CREATED_OK (""),
    PLACENAME_INVALID ("Place name contains invalid characters");

    private String message;

    CreateDomainResult (String message) {

        this.message = message;
    }

    public String getMessage() {

        return message;
    }
}
