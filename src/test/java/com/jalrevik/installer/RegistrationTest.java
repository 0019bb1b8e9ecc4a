/*
 * Drives the registration actions in child JVMs against a WebsiteServer started before each test
 * with two accounts, and checks both the printed variables and the website's in-memory maps. A
 * successful install prints BOOTSTRAP_FILE_PATH as the path of a zoom.bootstrap file holding
 * domain.id. A refused one prints "failed:" and a result ordinal there instead. Uninstall gets the
 * install folder and the password as the install left it.
 */
package com.jalrevik.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrevik.stubs.WebsiteServer;
import com.jalrevik.util.StreamCoder;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegistrationTest
{
	private static final String INSTALL = "JalrevikRegistrationInstallConsoleAction";
	private static final String UNINSTALL = "JalrevikRegistrationUninstallConsoleAction";
	/**
	 * Shown by uninstall when the place is not removed, followed by the domain id in parentheses,
	 * or "(null)" when no bootstrap file was read.
	 */
	private static final String UNABLE = "We were unable to remove your place from Jalrevik";

	private WebsiteServer website;

	@Before
	public void startWebsite() throws Exception
	{
		Map<String, String> accounts = new HashMap<String, String>();
		accounts.put("alice", "secret");
		accounts.put("bob", "hunter2");
		website = new WebsiteServer(accounts);
	}

	@After
	public void stopWebsite()
	{
		// Frees the port taken from websiteclient.url for the next test.
		website.stop();
	}

	private static Launch install(String input, String username, String password, String placename) throws Exception
	{
		// Variables are passed as NAME=value arguments; input answers the console prompts.
		return Launch.action(input, INSTALL, "console",
				"USER_INPUT_RESULTS_1=" + username, "USER_SUPPLIED_PASSWORD=" + password, "USER_PLACE_NAME=" + placename);
	}

	private static Launch uninstall(String className, String verb, String password, String installDir) throws Exception
	{
		return Launch.action("", className, verb,
				"USER_INPUT_RESULTS_1=alice", "USER_SUPPLIED_PASSWORD=" + password, "USER_INSTALL_DIR=" + installDir);
	}

	/**
	 * @return the domain.id of the bootstrap file that the install wrote
	 */
	private static String domainId(Launch install) throws Exception
	{
		// Needs a successful install: after a refusal the variable holds "failed:n" and the
		// FileInputStream throws.
		return StreamCoder.getProperties(new FileInputStream(install.variable("BOOTSTRAP_FILE_PATH"))).getProperty("domain.id");
	}

	/**
	 * asserts that the install showed the message and recorded the result's ordinal
	 */
	private static void assertRefused(Launch install, String message, int ordinal)
	{
		assertTrue(install.output.contains(message));
		// For example, declining to take over a place name in use records "failed:4".
		assertEquals("failed:" + ordinal, install.variable("BOOTSTRAP_FILE_PATH"));
	}

	private static String installDir(Launch install)
	{
		// The install folder is the bootstrap file's parent.
		return new File(install.variable("BOOTSTRAP_FILE_PATH")).getParent();
	}

	@Test
	public void consoleInstallThenUninstallRemovesThePlace() throws Exception
	{
		Launch install = install("", "alice", "secret", "Café Oslo");
		String id = domainId(install);
		assertTrue(install.variable("BOOTSTRAP_FILE_PATH").endsWith(File.separator + "zoom.bootstrap"));
		// The install rewrites the password variable, and neither the typed nor the rewritten
		// value appears in its log lines.
		assertEquals("c2VjcmV0", install.variable("USER_SUPPLIED_PASSWORD"));
		// A name with a non-ASCII letter must arrive unchanged, which depends on the website
		// decoding the name twice.
		assertEquals(id, website.idsByName.get("Café Oslo"));
		assertEquals("alice", website.ownersById.get(id));
		assertTrue(install.output.contains("com.jalrevik.installer.JalrevikRegistration.install: CreateDomainResult: DOMAIN_CREATED_OK"));
		assertFalse(install.output.contains("secret"));
		assertFalse(install.output.contains("value: c2VjcmV0"));

		// Uninstall is given the rewritten password, not the typed one.
		Launch uninstall = uninstall(UNINSTALL, "console", install.variable("USER_SUPPLIED_PASSWORD"), installDir(install));
		assertFalse(uninstall.output.contains(UNABLE));
		assertFalse(website.ownersById.containsKey(id));
	}

	@Test
	public void guiInstallThenUninstallRemovesThePlace() throws Exception
	{
		Launch install = Launch.action("", "JalrevikRegistrationAction", "install",
				"USER_INPUT_RESULTS_1=alice", "USER_SUPPLIED_PASSWORD=secret", "USER_PLACE_NAME=Bergen");
		String id = domainId(install);
		assertEquals("c2VjcmV0", install.variable("USER_SUPPLIED_PASSWORD"));
		assertFalse(install.output.contains("value: c2VjcmV0"));
		assertEquals("alice", website.ownersById.get(id));

		Launch uninstall = uninstall("JalrevikRegistrationAction", "uninstall", "c2VjcmV0", installDir(install));
		assertEquals(0, uninstall.exitCode);
		assertFalse(website.ownersById.containsKey(id));
	}

	@Test
	public void placeNameInUseIsTakenOverOnlyWhenConfirmed() throws Exception
	{
		// Bob takes the name first, so alice's installs below get 409 unless they force.
		String bobs = domainId(install("", "bob", "hunter2", "Tromsø"));

		// Answering N declines the takeover: ordinal 4, and bob keeps his place.
		assertRefused(install("N\n", "alice", "secret", "Tromsø"), "The place name 'Tromsø' has already been used", 4);
		assertEquals("bob", website.ownersById.get(bobs));

		// Answering Y forces the takeover, so the website gives the name a new id owned by alice
		// and drops bob's id.
		String alices = domainId(install("Y\n", "alice", "secret", "Tromsø"));
		assertEquals("alice", website.ownersById.get(alices));
		assertFalse(website.ownersById.containsKey(bobs));
	}

	@Test
	public void credentialsAreChecked() throws Exception
	{
		// A wrong password gives ordinal 3 and an empty username ordinal 0; neither creates a
		// place.
		assertRefused(install("", "alice", "wrong", "Bergen"), "Your username or password were incorrect", 3);
		assertRefused(install("", "", "secret", "Bergen"), "Please enter your username", 0);
		assertTrue(website.idsByName.isEmpty());
	}

	@Test
	public void placeNameLengthAndCharacterRules() throws Exception
	{
		// "Ål" has 2 characters, under the minimum of 3 (ordinal 2); 26 letters are too long (6);
		// "/" is refused (9).
		assertRefused(install("", "alice", "secret", "Ål"), "Please enter your place name (minimum 3 characters)", 2);
		assertRefused(install("", "alice", "secret", "abcdefghijklmnopqrstuvwxyz"), "Place name must be less than 25 characters long", 6);
		assertRefused(install("", "alice", "secret", "Oslo/Vest"), "Place name contains invalid characters", 9);

		// 25 characters with dots, an apostrophe, spaces and digits are accepted.
		assertEquals("alice", website.ownersById.get(domainId(install("", "alice", "secret", "St. Hanshaugen's torg 25."))));
	}

	@Test
	public void uninstallWarnsAndGoesOn() throws Exception
	{
		// A folder with no bootstrap file shows the warning with "(null)", and the uninstall still
		// exits 0.
		Launch noBootstrap = uninstall(UNINSTALL, "console", "c2VjcmV0", System.getProperty("java.io.tmpdir") + "/no-such-install");
		assertTrue(noBootstrap.output.contains(UNABLE + " (null)"));
		assertEquals(0, noBootstrap.exitCode);

		Launch bobs = install("", "bob", "hunter2", "Bodø");
		// Alice's password against bob's place is refused by the website, so the warning names
		// bob's id and the place stays his.
		Launch notTheOwner = uninstall(UNINSTALL, "console", "c2VjcmV0", installDir(bobs));
		assertTrue(notTheOwner.output.contains(UNABLE + " (" + domainId(bobs) + ")"));
		assertEquals("bob", website.ownersById.get(domainId(bobs)));
	}
}
