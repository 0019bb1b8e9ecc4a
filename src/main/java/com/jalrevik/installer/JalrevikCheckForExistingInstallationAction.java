/*
 * Runs as an InstallAnywhere install action. It prints the proxy system properties and every
 * installer variable, masking any variable whose name contains PASSWORD. It then looks up
 * registered products with a fixed unique ID. Every location found is recorded in INSTALL_DIRS,
 * and the number of registry entries in PREVIOUS_INSTALLS. A location that still holds an
 * "Uninstall Jalrevik" directory is treated as a live installation: its version and directory are
 * published, and the user entries saved by its uninstaller are loaded back into the installer.
 * Uninstalling does nothing.
 */
package com.jalrevik.installer;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;
import com.zerog.ia.api.pub.registry.Product;
import com.zerog.ia.api.pub.registry.ProductRegistryService;
import com.zerog.ia.api.pub.registry.SoftwareObjectSearchCriteria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Properties;

public class JalrevikCheckForExistingInstallationAction extends CustomCodeAction
{
	public JalrevikCheckForExistingInstallationAction()
	{
	}

	public void install(InstallerProxy ip) throws InstallException
	{
            System.out.println("System.getProperty() http.proxyHost: " + System.getProperty("http.proxyHost"));
            System.out.println("System.getProperty() http.proxyPort: " + System.getProperty("http.proxyPort"));
            System.out.println("InstallAnywhere variables:");
            Enumeration vars = ip.getVariables();
            while (vars.hasMoreElements()) {
                String var = (String) vars.nextElement();
                // keep password values out of the output
                if (var.toUpperCase().indexOf("PASSWORD") >= 0) {
                    System.out.println("\t" + var + "=********");
                } else {
                    // Wrapping the name in dollar signs makes substitute return the variable's
                    // current value.
                    System.out.println("\t" + var + "=" + ip.substitute("$" + var + "$"));
                }
            }

            // Locations are joined with " | " and keep a trailing separator, for example "/opt/a |
            // /opt/b | ". The string stays empty when the registry returns no products.
            String existingDirectories = "";
            int installCount = 0;
            String jalrevikProductId = "3cc1d74d-1eef-11b2-ba2b-850857cab2b4";

            SoftwareObjectSearchCriteria soc = new SoftwareObjectSearchCriteria();
            soc.setUniqueID(jalrevikProductId);
            ProductRegistryService service = (ProductRegistryService)ip.getService(ProductRegistryService.class);
            Product[] products = service.getProducts(soc);
            if (products != null) {
                // When several products qualify, each later one overwrites the CURRENT_* variables
                // and the saved user data, so the last match in registry order wins.
                for (Product product : products) {
                    String installDir = product.getLocation();
                    existingDirectories += installDir + " | ";
                    
                    File installDirFile = new File(installDir);
                    if (installDirFile.exists() && installDirFile.isDirectory()) {
                        // A registry entry counts as installed only while its uninstaller
                        // directory is on disk.
                        File jalrevikUninstallDir = new File(installDir + "/Uninstall Jalrevik");
                        if (jalrevikUninstallDir.exists()) {
                            ip.setVariable("CURRENT_VERSION", product.getVersion());
                            ip.setVariable("CURRENT_INSTALL_DIR", installDir);
                            ip.setVariable("INSTALLED_ALREADY", "true");
                            getUninstallUserData(ip, installDir);
                        }
                    }
                }
                // Counts every registry entry, including those whose directory no longer exists.
                installCount = products.length;
            }
            ip.setVariable("INSTALL_DIRS", existingDirectories);
            ip.setVariable("PREVIOUS_INSTALLS", installCount + "");
	}

        /**
         * Copies the saved username, password and place name from the uninstaller's
         * installvariables.properties into the installer so the fields can be filled in. A key
         * missing from the file yields null, and that null is passed to setVariable. Any failure,
         * such as a missing file, leaves the variables as they were.
         */
        private void getUninstallUserData(InstallerProxy ip, String installDir) {
            try {
                String propertiesFileName = installDir + "/Uninstall Jalrevik/installvariables.properties";
                BufferedReader bufferedReader = new BufferedReader(new FileReader(propertiesFileName));
                Properties properties = new Properties();
                properties.load(bufferedReader);

                String username = properties.getProperty("USER_INPUT_RESULTS_1");
                String password = properties.getProperty("USER_SUPPLIED_PASSWORD");
                String placeName = properties.getProperty("USER_PLACE_NAME");

                ip.setVariable("USER_INPUT_RESULTS_1", username);
                ip.setVariable("USER_SUPPLIED_PASSWORD", password);
                ip.setVariable("USER_PLACE_NAME", placeName);

                bufferedReader.close();
            } catch (Exception e) {
                // squash exception, as just won't have info to pre-populate
            }
        }

    public String getInstallStatusMessage()
	{
		return "checking for existing installation";
	}

	/**
	 * Nothing is undone on uninstall.
	 */
	public void uninstall(UninstallerProxy up) throws InstallException
	{
	}

	public String getUninstallStatusMessage()
	{
		return "uninstall not in use";
	}
}
