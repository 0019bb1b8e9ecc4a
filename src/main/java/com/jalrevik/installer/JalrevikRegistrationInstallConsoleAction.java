package com.jalrevik.installer;

import com.jalrevik.installer.logger.Logger;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.PreviousRequestException;

/**
 * InstallAnywhere console action that registers the place with the Jalrevik website,
 * using JalrevikRegistration with a ConsoleUserInput as its environment.
 */
public class JalrevikRegistrationInstallConsoleAction extends CustomCodeConsoleAction
{
	/** the main 'worker' for this action. It is created with the UserInput in order to access the environment */
	JalrevikRegistration jalrevikRegistration;

	/**
	 * constructed by InstallAnywhere
	 */
	public JalrevikRegistrationInstallConsoleAction()
	{
		Logger.log(this, "JalrevikRegistrationInstallConsoleAction", "");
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
			jalrevikRegistration.install();
		}
		catch (InstallException e)
		{
			Logger.log(this, "executeConsoleAction", e);
			throw new PreviousRequestException(e.getMessage());
		}
	}
}
