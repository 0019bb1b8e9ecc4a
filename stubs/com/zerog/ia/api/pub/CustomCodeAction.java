package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's CustomCodeAction: the base of a custom code action that the
 * installer creates by class name; the installer sets the static proxy before it calls the action.
 */
public abstract class CustomCodeAction
{
	protected static InstallerProxy installerProxy;
	protected static UninstallerProxy uninstallerProxy;

	public abstract void install(InstallerProxy proxy) throws InstallException;

	public abstract void uninstall(UninstallerProxy proxy) throws InstallException;

	public abstract String getInstallStatusMessage();

	public abstract String getUninstallStatusMessage();
}
