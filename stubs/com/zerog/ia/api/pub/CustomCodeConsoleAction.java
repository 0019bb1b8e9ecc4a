package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's CustomCodeConsoleAction: the base of a console mode custom code
 * action; the installer sets the static consoleProxy before it calls the action.
 */
public abstract class CustomCodeConsoleAction
{
	protected static CustomCodeConsoleProxy consoleProxy;

	public abstract void executeConsoleAction() throws PreviousRequestException;
}
