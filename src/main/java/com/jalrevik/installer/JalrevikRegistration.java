package com.jalrevik.installer;

import com.jalrevik.installer.client.InstallerClient;
import com.jalrevik.installer.client.InstallerClientImpl;
import com.jalrevik.installer.client.response.CreateDomainResponse;
import com.jalrevik.installer.client.response.CreateDomainResult;
import com.jalrevik.installer.client.response.DeleteDomainResponse;
import com.jalrevik.installer.config.ConfigurationException;
import com.jalrevik.installer.config.JalrevikRegistrationProperties;
import com.jalrevik.installer.logger.Logger;
import com.jalrevik.util.StreamCoder;
import com.jalrevik.website.client.WebsiteClient;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.InstallException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * This handles interactions from InstallAnywhere to Jalrevik website using
 * the Jalrevik client library.
 * 
 * InstallAnywhere specifics are kept out of this class and contained
 * within the 'GUI'.
 * The JalrevikRegistrationAction uses this class as part of its action.
 * 
 * To use this class, construct it with a 'GUI' that implements the UserInput
 * interface. When the 'GUI' is an actual class (implementing InstallAction)
 * this concrete implementation can perform the interactions with
 * InstallAnywhere.
 */
public class JalrevikRegistration
{
	/** the input to setup, replaced at runtime to provide the correct value */
	protected static final String USERNAME = "$USER_INPUT_RESULTS_1$";
	/** the input to setup, replaced at runtime to provide the correct value */
	protected static final String PASSWORD = "$USER_SUPPLIED_PASSWORD$";
	/** the input to setup, replaced at runtime to provide the correct value */
	protected static final String PLACENAME = "$USER_PLACE_NAME$";
	/** the input to setup, replaced at runtime to provide the correct value */
	protected static final String USER_INSTALL_DIR = "$USER_INSTALL_DIR$";
	/** the stored result in variable, replaced at runtime to provide the correct value */
	protected static final String BOOTSTRAP_FILE_PATH = "BOOTSTRAP_FILE_PATH";
	/** the filename to use when generating the new bootstrap file */
	protected static final String BOOTSTRAP_FILENAME = "zoom.bootstrap";
	/** the stored result value */
	protected static final String BOOTSTRAP_FAILURE = "failed";

	/** the source of properties for this action */
	protected JalrevikRegistrationProperties properties;
	/** the interface to the environment for this action */
	private UserInput io;
	/** the means for communicating with the Jalrevik REST API */
	protected InstallerClient client;
	/** the interface to the Jalrevik website (REST) */
	protected WebsiteClient websiteClient;
	/** the title for dialogs raised */
	protected String title;
	/** true if already initialised */
	protected boolean initialised;
	
	/**
	 * this is constructed with the interface to the environment in which it will run
	 * 
	 * @param io - the interface to the environment in which the action executes
	 */
	public JalrevikRegistration(UserInput io)
	{
		this.io = io;
		this.title = "";
		initialised = false;
		Logger.log(this, "JalrevikRegistration", "UserInput: " + io);
	}
	
	/**
	 * initialises various parts of this instance. Can be called multiple times.
	 * 
	 * @throws ConfigurationException
	 */
	public void init() throws ConfigurationException
	{
		if (!initialised)
		{
			properties = JalrevikRegistrationProperties.getInstance();
			properties.init();
			websiteClient = properties.createWebsiteClient();
			client = new InstallerClientImpl(websiteClient);
			title = properties.getTitle();
			Logger.log(this, "init", "WebsiteClient: " + websiteClient);
			initialised = true;
		}
	}
	
	/**
	 * when called signifies that the user has requested that the action be carried out.
	 * This will make a REST call to Jalrevik, typically resulting in a Domain ID (if all is OK)
	 * which is then stored (via UserInput) using the setVariable method.
	 * 
	 * @throws InstallException
	 */
	public void install() throws InstallException
	{
		Logger.log(this, "install", "");
		try
		{
			init();

			String username = io.substitute(USERNAME);
			String password = io.substitute(PASSWORD, properties.isMaskEnabled());
			String placename = io.substitute(PLACENAME);
	        CreateDomainResponse response = client.createDomain(username, password, placename);
			CreateDomainResult result = response.getResult();
			Logger.log(this, "install", "CreateDomainResult: " + result);

			if (result.equals(CreateDomainResult.DOMAIN_EXISTS_ERROR))
			{
				if (properties.isForceDomainEnabled())
				{
					Logger.log(this, "install", "domain already exists, will ask user to confirm...");
					boolean confirmed = io.userConfirms(title, placename);
					if (confirmed)
					{
						Logger.log(this, "install", "user confirmed, creating domain by force...");
						response = client.createDomainByForce(username, password, placename);
					}
				}
				else
				{
					io.showOkDialog(title, result.getMessage());
				}
			}
			
			handleResponse(response, password);
		}
		catch (ConfigurationException e)
		{
			Logger.log(this, "install", "Exception: " + e.toString());
			throw new FatalInstallException("Configuration problem " + e.toString());
		}
		catch (IOException e)
		{
			Logger.log(this, "install", "Exception: " + e.toString());
			throw new FatalInstallException("Problem creating place on jalrevik " + e.getMessage());
		}
	}

	/**
	 * sets the value to stored in InstallAnywhere
	 * @param response - the response from the call to Jalrevik.
	 * @throws IOException 
	 */
	private void handleResponse(CreateDomainResponse response, String password) throws IOException
	{
		Logger.log(this, "handleResponse", "");

		Object bootstrapFilePath = null;

		CreateDomainResult result = response.getResult();
		Logger.log(this, "handleResponse", "CreateDomainResult: " + result);
		switch (result)
		{
			case DOMAIN_CREATED_OK:
		        bootstrapFilePath = createBootstrapFile(response);
				Encryptor encryptor = new Base64Encryptor();
				String encrypted = encryptor.encrypt(password);
				io.setVariable(PASSWORD, encrypted);
				break;
				
			case COMMUNICATION_ERROR:
			case DOMAIN_TOO_LONG_ERROR:
			case USERNAME_REQUIRED:
			case PASSWORD_REQUIRED:
			case PLACENAME_REQUIRED:
			case CREDENTIALS_ERROR:
			case FORCE_DOMAIN_NOT_IMPLEMENTED:
			case PLACENAME_INVALID:
				io.showOkDialog(title, result.getMessage());

				// fall through intentional
			default:
				// a value that does not correspond to a filename
				bootstrapFilePath = BOOTSTRAP_FAILURE + ':' + result.ordinal();
				break;
		}
		
		Logger.log(this, "handleResponse", "returning: " + bootstrapFilePath);
		io.setVariable(BOOTSTRAP_FILE_PATH, bootstrapFilePath);
	}

	/**
	 * creates the bootstrap file for the place, overwriting any previous
	 * version of the bootstrap file.
	 * @param response - the place valid response.
	 * @return the file (that should contain the bootstrap)
	 * @throws IOException 
	 */
	private File createBootstrapFile(CreateDomainResponse response) throws IOException
	{
		Logger.log(this, "createBootstrapFile", "CreateDomainResponse: " + response);
        String filename = getBootstrapFilename(io.getTempDirectory());

		Logger.log(this, "createBootstrapFile", "creating bootstrap file: " + filename);
        File f = new File(filename);
        FileOutputStream fos = new FileOutputStream(f);
        try
        {
	        Properties newProps = response.getProperties();
		  	StreamCoder.writeProperties(fos, newProps, "Updated: " + new Date(System.currentTimeMillis()).toString());
		  	fos.close();
        }
        catch (IOException e)
        {
        	Logger.log(this, "createBootstrapFile", "problem creating bootstrap file. Exception: " + e.toString());
        	throw e;
        }
		
        Logger.log(this, "createBootstrapFile", "created bootstrap file: " + f.getAbsolutePath());
        return f.getAbsoluteFile();
	}

	/**
	 * when called signifies that the user has requested that the action be reversed.
	 * This will make a REST call to Jalrevik, which can either succeed or not (ie if Jalrevik is
	 * not reachable). If it is not reachable the user gets a small warning but will otherwise
	 * not be affected.
	 * 
	 * @return true iff the domain was deleted
	 * @throws InstallException
	 */
	public boolean uninstall() throws InstallException
	{
		Logger.log(this, "uninstall", "");
		boolean isDeleted = false;

		try
		{
			init();

			String username = io.substitute(USERNAME);
			String password = io.substitute(PASSWORD, properties.isMaskEnabled());
			
			String installDir = io.substitute(USER_INSTALL_DIR);

			Encryptor encryptor = new Base64Encryptor();
			password = encryptor.decrypt(password);

	        DeleteDomainResponse response = client.deleteDomain(username, password, getBootstrapFilename(installDir));
			Logger.log(this, "uninstall", "deleteDomain response: " + response);

			switch (response.getResult())
			{
				case DOMAIN_DELETED_OK:
					isDeleted = true;
					break;

				// don't prevent uninstall, just warn the user
				case BOOTSTRAP_ERROR:
				case COMMUNICATION_ERROR:
				case CREDENTIALS_ERROR:
					String msg = "We were unable to remove your place from Jalrevik (" + response.getDomainId() + ")";
					Logger.log(this, "uninstall", msg);
					io.showOkDialog("Warning", msg);
					break;

				default:
					Logger.log(this, "uninstall", "deleteDomain returned an unexpected DeleteDomainResult: " + response.getResult());
			}
		}
		catch (ConfigurationException e)
		{
			throw new FatalInstallException(e.toString());
		}

		return isDeleted;
	}

	/**
	 * generates the bootstrap filename, does NOT create the file.
	 * @param dir - the directory in which to store the file.
	 * @return the filepath and filename for the bootstrap file.
	 */
	public String getBootstrapFilename(String dir)
	{
		return dir + System.getProperty("file.separator") + BOOTSTRAP_FILENAME;
	}

}
