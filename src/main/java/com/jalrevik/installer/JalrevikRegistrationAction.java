package com.jalrevik.installer;

import com.jalrevik.installer.logger.Logger;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the InstallAnywhere CustomCodeAction provided to the user. This
 * automatically gets the current install variable list from the environment.
 * This provides the UserInput implementation to allow setup via the InstallAnywhere
 * scripts.
 * It uses the JalrevikRegistration to perform its actions.
 */
public class JalrevikRegistrationAction extends CustomCodeAction implements UserInput
{
	/** the main 'worker' for this action. It is created with the UserInput in order to access the environment */
	JalrevikRegistration jalrevikRegistration;
	/** true iff install is being performed */
	private boolean installing;
	/** true iff uninstall is being performed */
	private boolean uninstalling;

	/**
	 * constructed by InstallAnywhere
	 */
	public JalrevikRegistrationAction()
	{
		Logger.log(this, "JalrevikRegistrationAction", "");
		jalrevikRegistration = new JalrevikRegistration(this);
		setInstalling(false);
		setUninstalling(false);
	}

	/**
	 * called by InstallAnywhere
	 * @see com.zerog.ia.api.pub.CustomCodeAction#getInstallStatusMessage()
	 */
	public String getInstallStatusMessage()
	{
		return "Getting Jalrevik domain ID";
	}

	/**
	 * called by InstallAnywhere
	 */
	public String getUninstallStatusMessage()
	{
		return "Deleting Jalrevik domain ID";
	}
	
	/**
	 * called by InstallAnywhere
	 */
	public void install(InstallerProxy proxy) throws InstallException
	{
		Logger.log(this, "install", "InstallerProxy: " + proxy);
		
		Map<String, String> map = new HashMap<String, String>();
		Enumeration vars = proxy.getVariables();
		while (vars.hasMoreElements())
		{
			String var = (String)vars.nextElement();
			String value = proxy.substitute("$" + var + "$");
			map.put(var, value);
		}
		Proxy.setupProxyIfRequired(map);

		setInstalling(true);
		jalrevikRegistration.install();
	}

	/**
	 * called by InstallAnywhere
	 */
	public void uninstall(UninstallerProxy proxy) throws InstallException
	{
		Logger.log(this, "uninstall", "UninstallerProxy: " + proxy);
		
		Map<String, String> map = new HashMap<String, String>();
		Enumeration vars = proxy.getVariables();
		while (vars.hasMoreElements())
		{
			String var = (String)vars.nextElement();
			String value = proxy.substitute("$" + var + "$");
			map.put(var, value);
		}
		Proxy.setupProxyIfRequired(map);

		setUninstalling(true);
		jalrevikRegistration.uninstall();
	}

	/**
	 * implements the UserInput interface. This allows a concrete display of information to
	 * the user.
	 * @see com.jalrevik.installer.UserInput#showOkDialog(java.lang.String, java.lang.String)
	 */
	public void showOkDialog(String title, String message)
	{
		Logger.log(this, "showOkDialog", "title: " + title + " message: " + message);
		// using ZG dialog here
	    ZGStandardDialog dialog = new ZGStandardDialog(title, message);
	    dialog.setDefaultButtonLabel("OK");
	    dialog.show();
	}

	/**
	 * implements the UserInput interface. This allows a concrete display of information to
	 * the user.
	 * @see com.jalrevik.installer.UserInput#userConfirms(java.lang.String, java.lang.String)
	 */
	public boolean userConfirms(String title, String placename)
	{
		Logger.log(this, "userConfirms", "title: " + title + " placename: " + placename);
		// using ZG dialog here
	    ZGStandardDialog dialog = new ZGStandardDialog(title, "The place name '" + placename + "' has already been used. Are you sure you want to use this again?");
	    dialog.setCancelButtonLabel("No, go back");
	    dialog.setCancelButtonVisible(true);
	    dialog.setDefaultButtonLabel("Yes, thats OK");
	    dialog.show();
	    
	    int button = dialog.getLastButtonPressed();
	    // 1 is the default ("Yes") button
	    boolean confirmed = button == 1;
		Logger.log(this, "userConfirms", "confirmed: " + confirmed);
		
	    return confirmed;
	}

	/**
	 * @return the installer temp directory, or null when not installing
	 * @see com.jalrevik.installer.UserInput#getTempDirectory()
	 */
	public String getTempDirectory() throws IOException
	{
		if (isInstalling() && installerProxy != null)
		{
			return installerProxy.getTempDirectory().getAbsolutePath();
		}
		
		return null;
	}

	/**
	 * implements the UserInput interface. This allows a concrete store of information that
	 * is kept by the InstallAnywhere scripting. This relies on the fact that the installer proxy and uninstaller proxy
	 * are currently in context
	 * @see com.jalrevik.installer.UserInput#setVariable(java.lang.String, java.lang.Object)
	 */
	public void setVariable(String name, Object value)
	{
		Object logValue = JalrevikRegistration.PASSWORD.equals(name) ? Logger.mask(String.valueOf(value)) : value;
		if (isInstalling() && installerProxy != null)
		{
			Logger.log(this, "setVariable", "install setVariable name: " + name + " value: " + logValue);
			installerProxy.setVariable(name, value);
		}

		if (isUninstalling() && uninstallerProxy != null)
		{
			Logger.log(this, "setVariable", "uninstall setVariable name: " + name + " value: " + logValue);
			uninstallerProxy.setVariable(name, value);
		}
	}

	/**
	 * calls substitute(name, false)
	 * @param name
	 * @return the substituted value.
	 */
	public String substitute(String name)
	{
		return substitute(name, false);
	}
	
	/**
	 * implements the UserInput interface. This allows a concrete store of information that
	 * is kept by the InstallAnywhere scripting. This relies on the fact that the installer proxy and uninstaller proxy
	 * are currently in context. This is used so that other calls can get the value if needed
	 * @see com.jalrevik.installer.UserInput#substitute(java.lang.String, boolean)
	 */
	public String substitute(String name, boolean mask)
	{
		String substitute = null;

		if (isInstalling() && installerProxy != null)
		{
			substitute = installerProxy.substitute(name);
		}

		if (isUninstalling() && uninstallerProxy != null)
		{
			substitute = uninstallerProxy.substitute(name);
		}

		String substituteValue = substitute;
		if (mask)
		{
			substituteValue = Logger.mask(substitute);
		}

		Logger.log(this, "substitute", "name: " + name + " substitute: " + substituteValue);
		
		return substitute;
	}

	/**
	 * @return the installing
	 */
	public boolean isInstalling()
	{
		return installing;
	}

	/**
	 * @param installing the installing to set
	 */
	public void setInstalling(boolean installing)
	{
		this.installing = installing;
	}

	/**
	 * @return the uninstalling
	 */
	public boolean isUninstalling()
	{
		return uninstalling;
	}

	/**
	 * @param uninstalling the uninstalling to set
	 */
	public void setUninstalling(boolean uninstalling)
	{
		this.uninstalling = uninstalling;
	}
}
