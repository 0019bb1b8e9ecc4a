package com.installshield.wizard;

import com.installshield.wizard.platform.hpux.HpuxUtils;
import com.installshield.wizard.service.WizardServicesImpl;

import java.io.File;

/**
 * Stand-in for the InstallShield wizard, doing its part with HpuxUtils and no more: it prints the
 * compatibility scores and the resource names, loads the libraries from the resource folder named
 * and prints the path of the locked file remover.
 *
 * usage: HpuxWizard RESOURCE_FOLDER
 */
public class HpuxWizard
{
	public static void main(String[] args) throws Exception
	{
		// the JVM starts processes only on the platforms it was built for: here, in a try as HP-UX
		// (-Dos.name=HP-UX), its process launcher is readied as this Linux machine's before HpuxUtils runs chmod
		String osName = System.getProperty("os.name");
		System.setProperty("os.name", "Linux");
		Class.forName("java.lang.ProcessImpl", true, null);
		System.setProperty("os.name", osName);

		System.out.println("getCompatibilityScore: " + HpuxUtils.getCompatibilityScore());
		System.out.println("getHpux10CompatibilityScore: " + HpuxUtils.getHpux10CompatibilityScore());
		System.out.println("getHpux11CompatibilityScore: " + HpuxUtils.getHpux11CompatibilityScore());
		System.out.println("getPlatformLauncherBuildResource: " + HpuxUtils.getPlatformLauncherBuildResource());
		System.out.println("getVerifyClassBuildResource: " + HpuxUtils.getVerifyClassBuildResource());
		System.out.println("getPlatformLauncherResource: " + HpuxUtils.getPlatformLauncherResource());
		System.out.println("getVerifyClassResource: " + HpuxUtils.getVerifyClassResource());
		HpuxUtils.loadLibrary(new WizardServicesImpl(new File(args[0])));
		System.out.println("getLockedFileRemover: " + HpuxUtils.getLockedFileRemover());
	}
}
