/*
 * Checks that the launcher refuses a start without a game file beside it, showing a message and
 * leaving the frame hidden, and that -debug skips that check.
 */
package main;

import static org.junit.Assert.assertFalse;
import static main.TestSupport.waitFor;
import static main.TestSupport.waitOptionPane;

import java.io.File;

import org.junit.Test;

import main.support.LanguageSupport;

public class LauncherRefusalTest
{
	@Test
	public void aStartOutsideAGameDirectoryIsRefusedUnlessDebug() throws Exception
	{
		// Deleting every file whose name starts with wow, in any case, leaves the working
		// directory without a game file.
		for (File f : new File(".").listFiles())
			if (f.getName().toLowerCase().startsWith("wow")) f.delete();
		// A daemon thread, because the blocked start must not keep the test JVM alive.
		Thread start = new Thread(() -> OWLauncher.main(new String[0]));
		start.setDaemon(true);
		start.start();
		// The message blocks that start, which then ends the program once it is closed.
		waitOptionPane(LanguageSupport.NO_WOW_FILE_FOUND_MSG, 10000);
		assertFalse(OWLauncher.FRAME.isVisible());

		OWLauncher.main(new String[] { "-debug", "-modelstop" });
		waitFor("the launcher window", () -> OWLauncher.FRAME.isVisible(), 10000);
	}
}
