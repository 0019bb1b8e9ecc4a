package com.jalrevik.installer;

import com.jalrevik.installer.logger.Logger;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * InstallAnywhere console action that removes the place from the Jalrevik website,
 * using JalrevikRegistration with a ConsoleUserInput as its environment.
 */
public class JalrevikRegistrationUninstallConsoleAction extends CustomCodeConsoleAction
{
	/** the main 'worker' for this action. It is created with the UserInput in order to access the environment */
	JalrevikRegistration jalrevikRegistration;

	/**
	 * constructed by InstallAnywhere
	 */
	public JalrevikRegistrationUninstallConsoleAction()
	{
		Logger.log(this, "JalrevikRegistrationUninstallConsoleAction", "");
	}

	
	/**
	 * called by InstallAnywhere
	 */
	public void executeConsoleAction() throws PreviousRequestException
	{
		Logger.log(this, "executeConsoleAction", "consoleProxy: " + consoleProxy);
		try
		{
			jalrevikRegistration = new JalrevikRegistration(new ConsoleUserInput(consoleProxy));
			jalrevikRegistration.uninstall();
		}
		catch (InstallException e)
		{
			Logger.log(this, "executeConsoleAction", e);
			throw new PreviousRequestException(e.getMessage());
		}
	}
}
