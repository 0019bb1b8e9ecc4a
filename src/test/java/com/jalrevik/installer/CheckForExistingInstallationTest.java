/*
 * Runs JalrevikCheckForExistingInstallationAction through the launcher with "--product
 * id,version,folder" arguments and reads back the variables it printed. installed builds a folder
 * whose "Uninstall Jalrevik" subfolder holds installvariables.properties. The tests check that
 * only products with the Jalrevik id are counted, and that the saved variables come from the
 * folder that has this file.
 */
package com.jalrevik.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckForExistingInstallationTest
{
	/**
	 * The product id the action counts as Jalrevik; the second test gives another id to show that
	 * it is skipped.
	 */
	private static final String JALREVIK_ID = "3cc1d74d-1eef-11b2-ba2b-850857cab2b4";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * @return an install folder whose "Uninstall Jalrevik" folder holds the variables
	 */
	private String installed(String name, String... variables) throws Exception
	{
		File uninstall = folder.newFolder(name, "Uninstall Jalrevik");
		Properties properties = new Properties();
		// Variables are taken as name, value pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < variables.length; i += 2)
		{
			properties.setProperty(variables[i], variables[i + 1]);
		}
		FileOutputStream out = new FileOutputStream(new File(uninstall, "installvariables.properties"));
		properties.store(out, null);
		out.close();
		// The install folder, parent of the uninstall folder, is what a --product entry names.
		return uninstall.getParent();
	}

	@Test
	public void readsTheInstallationThatHasAnUninstaller() throws Exception
	{
		String withUninstaller = installed("a", "USER_INPUT_RESULTS_1", "alice", "USER_PLACE_NAME", "Oslo");
		String withoutUninstaller = folder.newFolder("b").getPath();
		Launch launch = Launch.action("", "JalrevikCheckForExistingInstallationAction", "install",
				"--product", JALREVIK_ID + ",2.0," + withUninstaller, "--product", JALREVIK_ID + ",2.1," + withoutUninstaller,
				"USER_SUPPLIED_PASSWORD=secret");

		// Both folders are listed, each followed by " | ", but the version and folder reported as
		// current are those of 2.0, the one with an uninstaller, even though 2.1 is given after
		// it.
		assertEquals(withUninstaller + " | " + withoutUninstaller + " | ", launch.variable("INSTALL_DIRS"));
		assertEquals("2", launch.variable("PREVIOUS_INSTALLS"));
		assertEquals("2.0", launch.variable("CURRENT_VERSION"));
		assertEquals(withUninstaller, launch.variable("CURRENT_INSTALL_DIR"));
		assertEquals("true", launch.variable("INSTALLED_ALREADY"));
		assertEquals("alice", launch.variable("USER_INPUT_RESULTS_1"));
		assertEquals("Oslo", launch.variable("USER_PLACE_NAME"));
		// not in the file
		assertEquals("", launch.variable("USER_SUPPLIED_PASSWORD"));
		assertTrue(launch.output.contains("\tUSER_SUPPLIED_PASSWORD=********"));
		assertFalse(launch.output.contains("secret"));
	}

	@Test
	public void productOfAnotherIdIsNotJalrevik() throws Exception
	{
		Launch launch = Launch.action("", "JalrevikCheckForExistingInstallationAction", "install",
				"--product", "another-id,1.0," + installed("a", "USER_PLACE_NAME", "Oslo"));

		// With no matching product the list is empty, the count is 0 and INSTALLED_ALREADY is
		// never printed, so variable gives null.
		assertEquals("", launch.variable("INSTALL_DIRS"));
		assertEquals("0", launch.variable("PREVIOUS_INSTALLS"));
		assertNull(launch.variable("INSTALLED_ALREADY"));
	}
}
