package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's UninstallerProxy: the uninstaller's variables and services.
 */
public class UninstallerProxy extends InstallerProxy
{
}
