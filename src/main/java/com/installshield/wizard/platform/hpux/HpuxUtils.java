package com.installshield.wizard.platform.hpux;

import com.installshield.boot.CoreFileUtils;
import com.installshield.util.LibraryLoader;
import com.installshield.util.regex.RegexUtil;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.WizardServicesImpl;
import com.zerog.interfaces.util.regex.RegExprSyntaxException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class HpuxUtils {

    private final static String PPK_SUB_DIR = "hpuxppk";
    private final static String PPK_CLASS_RES_DIR = "reslib/" + PPK_SUB_DIR;
    private final static String NATIVE_LIB_NAME = "libhpuxppk.1";
    private final static String JUDY_LIB_NAME = "libJudy.1";
    private static final String LAUNCHER_NAME = "scriptlauncherstub.sh";

    private final static String RMLF_EXE = "rmlf.sh";

    // Platform-specific resource directories that contain the
    // appropriate platform-specific library to load.
    private final static String PARISC_NATIVE_LIB = "parisc/" + NATIVE_LIB_NAME;
    private final static String PARISC_JUDY_LIB = "parisc/" + JUDY_LIB_NAME;
    private final static String IA64N_NATIVE_LIB = "ia64n/" + NATIVE_LIB_NAME;
    private final static String IA64N_JUDY_LIB = "ia64n/" + JUDY_LIB_NAME;
    private final static String IA64W_NATIVE_LIB = "ia64w/" + NATIVE_LIB_NAME;
    private final static String IA64W_JUDY_LIB = "ia64w/" + JUDY_LIB_NAME;

    private final static String JVM_VERIFY_CLASS_RESOURCE = "Verify.jar";

    private static int score = -1;

    static private Vector osName = new Vector();
    static private Vector osArch = new Vector();
    static private Vector osVers10 = new Vector();
    static private Vector osVers11 = new Vector();

    static private String archDir;
    static private String rmlfDest = null;
    static {
        osName.addElement("HP-UX");
        osArch.addElement("PA-RISC");
        osArch.addElement("PA_RISC");
        osArch.addElement("IA64");
        osVers11.addElement("^.\\.11\\.22");
        osVers11.addElement("^.\\.11\\.23");
	    osVers11.addElement("^.\\.1[1-2]\\..+");
        // -- determine architecture
        String arch = System.getProperty("os.arch").toLowerCase(Locale.ENGLISH);
        try {
            if (RegexUtil.getInstance().matches(arch, "pa.?risc.*")) {
                archDir = "parisc";
            } else if (RegexUtil.getInstance().matches(arch, "ia.?64.*")) {
                archDir = "ia64n"; // possibly overridden below
                // override architecture with ia64w (Wide) only
                // if the JVM architecture names the wide variant
                if (RegexUtil.getInstance().matches(arch, "ia.?64w")) {
                    archDir = "ia64w";
                }
            } else {
		archDir = "";
	    }
        } catch (RegExprSyntaxException ex) {
            ex.printStackTrace();
        }
    }

    private static void say(String s) {
        String debug = System.getProperty("is.debug");
        if (debug != null && debug.length() > 0) {
            System.out.println("HpuxUtils: " + s);
        }
    }
    
    public static int getCompatibilityScore() {
        say("getCompatibilityScore()");
        if (score == -1) {
            if (isSystemCompatible(osVers10) || isSystemCompatible(osVers11)) {
                score = 5;
            } else {
                score = 0;
            }
        }
        say("  score = " + score);
        return score;
    }

    public static int getHpux10CompatibilityScore() {
        int result = 0;
        say("getHpux10CompatibilityScore()");
        if (isSystemCompatible(osVers10))
            result = 5;
        say("  result = " + result);
        return result; 
    }

    public static int getHpux11CompatibilityScore() {
        int result = 0;
        say("getHpux11CompatibilityScore()");
        if (isSystemCompatible(osVers11))
            result = 5;
        say("  result = " + result);
        return result; 
    }

    private static boolean containsStringLike(Vector vec, String like) {
        int ii = 0;
        boolean found = false;
        while (!found && ii < vec.size()) {
	    say("Comparing " + vec.elementAt(ii) + " to " + like);
	    if ( like.toLowerCase().indexOf(((String)vec.elementAt(ii)).toLowerCase()) >= 0) {
		found = true;	
		say("  match = true");
	    } else {
		ii++;
		say("  match = false");
	    }
        }
        return found;
    }

    /**
    *  For the custom code to run the target system must have the
    * "os.name" , "os.arch" and "os.version" as those specified
    * in the vectors osName, osArch and the given version patterns
    */
    private static boolean isSystemCompatible(Vector osVers) {
        boolean isCompatible = false;
        
        if (containsStringLike(osName,System.getProperty("os.name"))
            && containsStringLike(osArch,System.getProperty("os.arch"))) {
        
  	    Enumeration e = osVers.elements();
	    String rev = System.getProperty("os.version");
            try {                                                         
                while (e.hasMoreElements() && !isCompatible) {    
                    String pat = (String)e.nextElement();
  	            say("  nextElement: " + pat);
		    if (RegexUtil.getInstance().matches(rev,pat)) {
		    	isCompatible = true;
	                say("  match = true");
		    }
                }
            } catch (RegExprSyntaxException ex) {
                ex.printStackTrace();
  	        say("Got exception from regular expression : " + ex);
            }
        }
        
        return isCompatible;
    }

    /*
     * Returns the Build resource string for the local relative build unix script launcher (scriptlauncherstub.sh).
     * @return String The Build resource for the local relative build script launcher.
     */

    public static String getPlatformLauncherBuildResource() {
	return PPK_SUB_DIR + File.separator + LAUNCHER_NAME;
    }

    /*
     * Returns the Build resource string for the local relative build library verification class (Verify.jar).
     * @return String The Build resource for the local relative build library verification class file.
     */

    public static String getVerifyClassBuildResource() {
	return PPK_SUB_DIR + File.separator + JVM_VERIFY_CLASS_RESOURCE;
    }

    /*
     * Returns the runtime resource string for the local relative runtime unix script launcher (scriptlauncherstub.sh).
     * @return String The runtime resource for the local relative runtime script launcher.
     */

    public static String getPlatformLauncherResource() {
	return PPK_CLASS_RES_DIR + File.separator + LAUNCHER_NAME;
    }

    /*
     * Returns the runtime resource string for the local relative runtime library verification class (Verify.jar).
     * @return String The runtime resource for the local relative runtime library verification class file.
     */

    public static String getVerifyClassResource() {
	return PPK_CLASS_RES_DIR + File.separator + JVM_VERIFY_CLASS_RESOURCE;
    }

    private static boolean libLoaded = false;

    public static void loadLibrary(WizardServices services) {
        if (!libLoaded) {
            try {
                // loads the library for the appropriate architecture on hp

                String resourceDir = PPK_CLASS_RES_DIR + File.separator + archDir;

                String judyLib = resourceDir + File.separator + JUDY_LIB_NAME;

                String nativeLib = resourceDir + File.separator + NATIVE_LIB_NAME;

                String rmlfExe = PPK_CLASS_RES_DIR + File.separator + RMLF_EXE;

                say("loadLibrary() "+ judyLib + " " + nativeLib + " " + rmlfExe);

                URL judySrc = ((WizardServicesImpl)services).getServiceResource(judyLib);
                URL nativeSrc = ((WizardServicesImpl)services).getServiceResource(nativeLib);
                URL rmlfSrc = ((WizardServicesImpl)services).getServiceResource(rmlfExe);

		String judyDest = createFile(judySrc, "/usr/lib/" + getArchSubDir() + JUDY_LIB_NAME + getArchExt());
		String nativeDest = CoreFileUtils.createTempFile(nativeSrc, NATIVE_LIB_NAME);

		rmlfDest = CoreFileUtils.createTempFile(rmlfSrc, RMLF_EXE);
		CoreFileUtils.clearTempFile(rmlfDest);
		CoreFileUtils.clearTempFile(new File(rmlfDest).getParent());
                
		String cmd = "/usr/bin/chmod ugo+r-w+x " + judyDest + " " + nativeDest + " " + rmlfDest;
		say("  cmd:  " + cmd);
		Process chmod = Runtime.getRuntime().exec(cmd);
                
		int status = chmod.waitFor();
                if (status != 0) {
                    services.logEvent(services, "err", "Could not change permissions on " + judyDest + " and " + nativeDest + ": " + status);
                }
		say("  status:  " + status);
                
                // load the native library
		LibraryLoader.loadLibrary(judyDest);
		LibraryLoader.loadLibrary(nativeDest);
                libLoaded = true;
            } catch (Exception ex) {
                services.logEvent(services, "err", ex);
            }
        }
    }

    private static String createFile(URL url, String path) throws IOException {
        File file = new File(path);
        // keep an existing file as it is
        if (file.exists()) {
            say("createFile: file already exists: " + path);
            return file.getAbsolutePath();
        }
        // add for later deletion
        CoreFileUtils.addTempFile(file.getAbsolutePath());
        // copy the resource
        InputStream inputstream = url.openStream();
        FileOutputStream fileoutputstream = new FileOutputStream(file);
        CoreFileUtils.copy(inputstream, fileoutputstream);
        inputstream.close();
        fileoutputstream.close();
        say("createFile: created at: " + path);
        return file.getAbsolutePath();
    }

    /**
     * Returns the appropriate extension for the src extracted based on
     * the JVM architecture.
     */
    private static String getArchExt() {
        return (archDir.equals("parisc") ? ".sl" : ".so");
    }

    /**
     * Returns the appropriate subdirectory for the IA64N or IA64W architecture
     * based on the JVM architecture.
     */
    private static String getArchSubDir() {
	  if ( archDir.equals("ia64n") ) return "hpux32/";
	  if ( archDir.equals("ia64w") ) return "hpux64/";
	  return "";
    }

    /**
     * Returns the full path to the rmlf executable.
     */

    public static String getLockedFileRemover() {

	return rmlfDest;

    }

    /**
     * Identifies the install set for HPUX 10+ and PARISC architectures.
     */
    public static final String HPUX_1020_PARISC_ID = "HPUX_1020_PARISC_ID";
    /**
     * Identifies the install set for HPUX 11x and PARISC architectures.
     */
    public static final String HPUX_11x_PARISC_ID = "HPUX_11x_PARISC_ID";
    /**
     * Identifies the install set for HPUX 11x and IA64 architectures.
     */
    public static final String HPUX_11x_IA64_ID = "HPUX_11x_IA64_ID";
}
