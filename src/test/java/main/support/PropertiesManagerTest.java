/*
 * Writes a properties file under props/, loads it and checks that getKey returns the stored
 * number, or the given default when the value is not a number, the key is absent or the file does
 * not exist.
 */
package main.support;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

public class PropertiesManagerTest
{
	@Test
	public void aMissingFileKeyOrNumberGivesTheDefault() throws Exception
	{
		File dir = new File("props");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "OWLauncher.properties"));
		w.write("checkTime=45\nplayAction=un\n");
		w.close();
		PropertiesManager prop = new PropertiesManager("props/");
		prop.load("OWLauncher.properties");
		assertEquals(Integer.valueOf(45), prop.getKey("checkTime", 20));
		// "un" is not a number, so the default 0 comes back.
		assertEquals(Integer.valueOf(0), prop.getKey("playAction", 0));
		assertEquals(Boolean.TRUE, prop.getKey("deleteCache", true));

		PropertiesManager missing = new PropertiesManager("props/");
		missing.load("none.properties");
		assertEquals(Integer.valueOf(20), missing.getKey("checkTime", 20));
	}
}
