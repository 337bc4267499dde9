package main.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Options kept in a properties file of the given directory. Every value is stored as text and read
 * back in the type of the default given to getKey.
 */
public class PropertiesManager
{
	private final Properties properties = new Properties();
	private final String directory;
	/**
	 * Set by load, and save writes back to this same file.
	 */
	private File file;

	public PropertiesManager(final String directory)
	{
		this.directory = directory;
	}

	/**
	 * A missing or unreadable file leaves the options empty, so every getKey gives its default.
	 */
	public void load(final String fileName)
	{
		file = new File(directory, fileName);
		try
		{
			InputStream in = new FileInputStream(file);
			properties.load(in);
			in.close();
		}
		catch (Exception e)
		{
			LoggerSupport.info("No options read from " + file + ", defaults used");
		}
	}

	/**
	 * Gives the stored value as an Integer, a Boolean or a String, like the default; a missing key
	 * or a value that is not a number gives the default.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getKey(final String key, final T defaultValue)
	{
		String value = properties.getProperty(key);
		if(value == null) return defaultValue;
		try
		{
			// Surrounding spaces are allowed, so " 12 " gives 12.
			if(defaultValue instanceof Integer) return (T) Integer.valueOf(value.trim());
			// This branch never falls back to the default: any text other than "true", in any
			// case, gives false.
			if(defaultValue instanceof Boolean) return (T) Boolean.valueOf(value.trim());
			// Any other default type gets the stored text back as it is.
			return (T) value;
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public void setKey(final String key, final String value)
	{
		properties.setProperty(key, value);
	}

	/**
	 * Writes every option to the file last loaded.
	 */
	public void save()
	{
		try
		{
			OutputStream out = new FileOutputStream(file);
			// The text is written as a header comment in the file.
			properties.store(out, "Open Wow Launcher");
			out.close();
		}
		catch (Exception e)
		{
			LoggerSupport.error(e.getMessage(), e);
		}
	}
}
