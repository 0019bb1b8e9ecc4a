package com.jalrevik.installer;

import java.io.IOException;

/**
 * This interface (is a subset of) what InstallerAction and UninstallerAction provide: The environment in which they are run.
 * The methods here (specifically getTempDirectory(), setVariable(), substitute()) have matching methods in InstallerProxy
 * and UninstallerProxy (when classified by the relevant Action, either Install or Uninstall).
 * 
 * This means that this interface can be called as either a real 'GUI' to InstallAnywhere implementing a class that extends InstallAction and
 * UninstallAction, or using a class implementing the API calls - for example {@link com.jalrevik.installer.ConsoleUserInput}
 */
public interface UserInput
{
	/**
	 * shows a message that the user acknowledges with OK
	 * @param title - the dialog title
	 * @param message - the message to show
	 */
	public void showOkDialog(String title, String message);
	
	/**
	 * @param title - the dialog title
	 * @param placename - the place name that is being confirmed
	 * @return true iff the user has confirmed the place name, such that it can be re-used
	 */
	public boolean userConfirms(String title, String placename);
	
	/**
	 * @param name - the variable name
	 * @param value - the value to store
	 */
	public void setVariable(String name, Object value);
	
	/**
	 * @see #substitute(String, boolean)
	 */
	public String substitute(String name);
	
	/**
	 * @param name - the variable to substitute
	 * @param mask - true if the value should be masked when logged
	 * @return the substituted value
	 */
	public String substitute(String name, boolean mask);

	public String getTempDirectory() throws IOException;
}
