/*
 * Reads the bundle file directly as ISO-8859-1 and checks that LanguageManager returns the same
 * string for every key it holds.
 */
package main.support.lang;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.PropertyResourceBundle;

import org.junit.Test;

public class LanguageManagerTest
{
	@Test
	public void theBundleReadsTheSameOnJava8() throws Exception
	{
		LanguageManager manager = new LanguageManager("main/support/lang/", "OWLauncher");
		try (InputStream in = getClass().getResourceAsStream("OWLauncher.properties"))
		{
			// Java 8 reads a properties bundle as ISO-8859-1
			PropertyResourceBundle java8 = new PropertyResourceBundle(new InputStreamReader(in, "ISO-8859-1"));
			for (String key : java8.keySet())
			{
				// The key is the failure message, so a mismatch names it.
				assertEquals(key, manager.getAnInternationalizeString(key), java8.getString(key));
			}
			// An accented value fails here if the file is not in ISO-8859-1.
			assertEquals("Open Wow Launcher est déjà lancé.", java8.getString("singleton_msg"));
		}
	}
}
