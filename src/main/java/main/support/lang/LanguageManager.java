package main.support.lang;

import java.util.ResourceBundle;

/**
 * Reads the interface strings from the properties bundle named by a class path folder and a base
 * name, in the default locale when the bundle has a file for it.
 */
public class LanguageManager
{
	private final ResourceBundle bundle;

	public LanguageManager(final String path, final String name)
	{
		// Slashes become dots, so "lang/" with "messages" names the bundle lang.messages.
		bundle = ResourceBundle.getBundle((path + name).replace('/', '.'));
	}

	public String getAnInternationalizeString(final String key)
	{
		// An unknown key throws MissingResourceException.
		return bundle.getString(key);
	}
}
