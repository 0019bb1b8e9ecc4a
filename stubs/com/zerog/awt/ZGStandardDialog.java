package com.zerog.awt;

import javax.swing.JOptionPane;

/**
 * Stand-in for InstallAnywhere's ZGStandardDialog: a modal Swing dialog with a message, a default
 * button and an optional cancel button. getLastButtonPressed gives 1 for the default button, 2 for
 * the cancel button and 0 when the dialog was closed.
 */
public class ZGStandardDialog
{
	private final String title;
	private final String message;
	private String defaultButtonLabel = "OK";
	private String cancelButtonLabel = "Cancel";
	private boolean cancelButtonVisible;
	private int lastButtonPressed;

	public ZGStandardDialog(String title, String message)
	{
		this.title = title;
		this.message = message;
	}

	public void setDefaultButtonLabel(String label)
	{
		defaultButtonLabel = label;
	}

	public void setCancelButtonLabel(String label)
	{
		cancelButtonLabel = label;
	}

	public void setCancelButtonVisible(boolean visible)
	{
		cancelButtonVisible = visible;
	}

	public void show()
	{
		Object[] buttons = cancelButtonVisible ? new Object[] {defaultButtonLabel, cancelButtonLabel} : new Object[] {defaultButtonLabel};
		lastButtonPressed = 1 + JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]);
	}

	public int getLastButtonPressed()
	{
		return lastButtonPressed;
	}
}
