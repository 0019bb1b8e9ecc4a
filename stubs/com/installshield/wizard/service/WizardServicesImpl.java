package com.installshield.wizard.service;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for InstallShield's WizardServicesImpl: the wizard's resources, here under a folder it
 * is given, and its event log, here standard output.
 */
public class WizardServicesImpl implements WizardServices
{
	private final File resourceFolder;

	public WizardServicesImpl(File resourceFolder)
	{
		this.resourceFolder = resourceFolder;
	}

	public URL getServiceResource(String path) throws MalformedURLException
	{
		return new File(resourceFolder, path).toURI().toURL();
	}

	public void logEvent(Object source, String type, Object message)
	{
		System.out.println(type + ": " + message);
		if (message instanceof Throwable)
		{
			((Throwable) message).printStackTrace(System.out);
		}
	}
}
