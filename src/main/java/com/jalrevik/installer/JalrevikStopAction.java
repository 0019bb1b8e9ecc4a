/*
 * Stops Jalrevik through JalrevikStop.stopJalrevik during both install and uninstall, and records
 * the outcome in the installer variable JALREVIK_STOPPED. Any exception from the stop is caught
 * and stored as text rather than thrown.
 */
package com.jalrevik.installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * stops Jalrevik if it is running, recording the outcome in JALREVIK_STOPPED
 */
public class JalrevikStopAction extends CustomCodeAction
{
	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage()
	{
		return "stopping jalrevik if running";
	}

	public void install(InstallerProxy proxy) throws InstallException
	{
		try
		{
			JalrevikStop.stopJalrevik();
			proxy.setVariable("JALREVIK_STOPPED", "true");
		}
		catch (Exception e)
		{
			// On failure the variable holds "Exception: " plus the exception text instead of
			// "true", so only a clean stop sets exactly "true".
			proxy.setVariable("JALREVIK_STOPPED", "Exception: " + e.toString());
		}
	}

	public void uninstall(UninstallerProxy proxy) throws InstallException
	{
		try
		{
			JalrevikStop.stopJalrevik();
			proxy.setVariable("JALREVIK_STOPPED", "true");
		}
		catch (Exception e)
		{
			proxy.setVariable("JALREVIK_STOPPED", "Exception: " + e.toString());
		}
	}

	public String getUninstallStatusMessage()
	{
		return "uninstall not in use";
	}
}
