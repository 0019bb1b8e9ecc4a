package com.zerog.ia.api.pub;

/**
 * Stand-in for InstallAnywhere's CustomCodeConsoleProxy: the variables and services of a console mode install.
 */
public class CustomCodeConsoleProxy extends InstallerProxy
{
}
