package com.installshield.wizard.platform.hpux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrevik.installer.Launch;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HpuxUtils reads os.arch when its class loads, so each case runs the wizard's stand-in in a JVM of its own.
 */
public class HpuxUtilsTest
{
	private static final String WIZARD = "com.installshield.wizard.HpuxWizard";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Returns the text after the first line that starts with "name: ", or null when no line does.
	 */
	private static String line(Launch launch, String name)
	{
		for (String line : launch.output.split("\n"))
		{
			if (line.startsWith(name + ": "))
			{
				return line.substring(name.length() + 2);
			}
		}
		return null;
	}

	private static String scores(Launch launch)
	{
		// Scores of 5, 0 and 5 give "505"; a missing line adds "null" to the string, so the
		// equality fails.
		return line(launch, "getCompatibilityScore") + line(launch, "getHpux10CompatibilityScore") + line(launch, "getHpux11CompatibilityScore");
	}

	@Test
	public void compatibilityScores() throws Exception
	{
		// An empty folder, so loadLibrary finds none of its files here.
		String none = folder.getRoot().getPath();
		assertEquals("505", scores(Launch.java("", "-Dos.name=HP-UX", "-Dos.arch=IA64N", "-Dos.version=B.11.23", WIZARD, none)));
		assertEquals("000", scores(Launch.java("", "-Dos.name=HP-UX", "-Dos.arch=IA64N", "-Dos.version=B.10.20", WIZARD, none)));
		// With no overrides the JVM's own os.name and os.arch are used, and all three scores are
		// expected to be 0.
		assertEquals("000", scores(Launch.java("", WIZARD, none)));
	}

	@Test
	public void loadLibraryWritesTheFilesAndLogsTheFailedLoad() throws Exception
	{
		// The folder layout the wizard reads for PA_RISC: the libraries under
		// reslib/hpuxppk/parisc and rmlf.sh one level up. The files hold a few text bytes, not
		// real libraries.
		File resources = folder.newFolder("reslib", "hpuxppk", "parisc");
		Files.write(new File(resources, "libJudy.1").toPath(), "judy".getBytes());
		Files.write(new File(resources, "libhpuxppk.1").toPath(), "ppk".getBytes());
		Files.write(new File(resources.getParentFile(), "rmlf.sh").toPath(), "rmlf".getBytes());

		Launch launch = Launch.java("", "-Dos.name=HP-UX", "-Dos.arch=PA_RISC", "-Dos.version=B.11.23", "-Dis.debug=true",
				WIZARD, folder.getRoot().getPath());

		assertEquals("505", scores(launch));
		assertEquals("hpuxppk/scriptlauncherstub.sh", line(launch, "getPlatformLauncherBuildResource"));
		assertEquals("reslib/hpuxppk/Verify.jar", line(launch, "getVerifyClassResource"));
		// The Judy library is expected to be named at its target path under /usr/lib with an .sl
		// suffix.
		assertTrue(launch.output.contains("/usr/lib/libJudy.1.sl"));
		assertFalse(launch.output.contains("Could not change permissions"));
		assertTrue(launch.output.contains("err: java.lang.Exception"));
		// getLockedFileRemover prints the path of a copy of rmlf.sh, which must keep its bytes and
		// be executable.
		File rmlf = new File(line(launch, "getLockedFileRemover"));
		assertEquals("rmlf", new String(Files.readAllBytes(rmlf.toPath())));
		assertTrue(rmlf.canExecute());
		assertEquals(0, launch.exitCode);
	}
}
