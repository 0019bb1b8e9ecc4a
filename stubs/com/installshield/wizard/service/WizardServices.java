package com.installshield.wizard.service;

/**
 * Stand-in for InstallShield's WizardServices: the services that the wizard hands to platform code.
 */
public interface WizardServices
{
	public void logEvent(Object source, String type, Object message);
}
