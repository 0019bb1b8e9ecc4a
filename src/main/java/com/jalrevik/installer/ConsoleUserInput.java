/*
 * Implements UserInput for InstallAnywhere console mode by passing each request to a
 * CustomCodeConsoleProxy. Each method first checks for a missing proxy. With no proxy,
 * showOkDialog and setVariable do nothing, userConfirms returns false, substitute returns null and
 * getTempDirectory throws IOException.
 */
package com.jalrevik.installer;

import com.jalrevik.installer.logger.Logger;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.IOException;

public class ConsoleUserInput implements UserInput {
    /**
     * May be null, for example when the installer runs without a console.
     */
    CustomCodeConsoleProxy consoleProxy;

    public ConsoleUserInput(CustomCodeConsoleProxy consoleProxy) {
        Logger.log(this, "ConsoleUserInput", "consoleProxy: " + consoleProxy);
        this.consoleProxy = consoleProxy;
    }

    public void showOkDialog(String headline, String message) {
        if (consoleProxy != null) {
            ConsoleUtils utils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
            try {
                String NEW_LINE = System.getProperty("line.separator");
                // Blocks until the user presses Enter. A PreviousRequestException, raised when the
                // user asks to go back, is logged and the dialog simply ends.
                utils.enterToContinue(headline + " " + message + NEW_LINE + "Press <ENTER> to continue");
            } catch (PreviousRequestException e) {
                Logger.log(this, "showOkDialog", e);
            }
        }
    }

    /**
     * headline is not used; the prompt names only the place name. The user going back counts as a
     * refusal.
     */
    public boolean userConfirms(String headline, String placename) {
        if (consoleProxy != null) {
            ConsoleUtils utils = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
            String confirm = "The place name '" + placename + "' has already been used. Are you sure you want to use this again?";
            try {
                return utils.promptAndYesNoChoice(confirm);
            } catch (PreviousRequestException e) {
                Logger.log(this, "userConfirms", e);
                return false;
            }
        } else {
            return false;
        }
    }

    public String getTempDirectory() throws IOException {
        if (consoleProxy != null) {
            return consoleProxy.getTempDirectory().getAbsolutePath();
        }
        throw new IOException("consoleProxy == null");
    }

    public void setVariable(String name, Object value) {
        if (consoleProxy != null) {
            // Only the value of the variable named JalrevikRegistration.PASSWORD is masked in the
            // log; all other values are logged as given.
            Logger.log(this, "setVariable", "setting name: " + name + " value: "
                    + (JalrevikRegistration.PASSWORD.equals(name) ? Logger.mask(String.valueOf(value)) : value));
            consoleProxy.setVariable(name, value);
        }
    }

    public String substitute(String name) {
        return substitute(name, false);
    }

    /**
     * mask changes only what is logged. The returned value is never masked.
     */
    public String substitute(String name, boolean mask) {
        if (consoleProxy != null) { 
            String value = consoleProxy.substitute(name);
            String theValue = value;
            if (mask) {
                theValue = Logger.mask(value);
            }
            Logger.log(this, "substitute", "getting name: " + name + " value: " + theValue);
            // Removes one enclosing pair of double quotes, so "abc" becomes abc. The length check
            // keeps a lone quote character, which both starts and ends with a quote, from being
            // stripped.
            if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                Logger.log(this, "substitute", "stripping quotes from start and end of value" );
                value = value.substring(1, value.length() - 1);
            }
            return value;
        }
        return null;
    }
}
