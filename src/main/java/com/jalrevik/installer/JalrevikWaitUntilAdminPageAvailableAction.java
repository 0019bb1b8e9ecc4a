package com.jalrevik.installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

/**
 * InstallAnywhere action that waits for the local admin page to become
 * available and stores the outcome in adminPageResult.
 */
public class JalrevikWaitUntilAdminPageAvailableAction extends CustomCodeAction
{
	/**
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage()
	{
		return "waiting for admin page";
	}

	public void install(InstallerProxy proxy) throws InstallException
	{
		boolean available = UrlChecker.isUrlAvailable("http://localhost:9990/admin", 120);
		proxy.setVariable("adminPageResult", "" + available);
	}

	public void uninstall(UninstallerProxy proxy) throws InstallException
	{
	}

	public String getUninstallStatusMessage()
	{
		return "uninstall not in use";
	}
}
