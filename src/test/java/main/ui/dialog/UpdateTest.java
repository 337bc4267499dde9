/*
 * Serves a release listing over HTTP and the new jar over HTTPS, then clicks the status panel's
 * new-version link. A download that is cut short must show an error and leave the old jar. A full
 * download must swap in the new jar, remove the backup, start a java process and exit. The guard
 * records both the process and the exit, and turns the exit into an exception.
 */
package main.ui.dialog;

import static main.TestSupport.find;
import static main.TestSupport.http;
import static main.TestSupport.https;
import static main.TestSupport.onEdt;
import static main.TestSupport.pages;
import static main.TestSupport.waitFor;
import static main.TestSupport.waitOptionPane;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import main.OWLauncher;
import main.core.OWModel;
import main.support.LanguageSupport;
import main.ui.StatusPanel;
import main.ui.utils.JLink;

public class UpdateTest
{
	/**
	 * Filled from the update's threads, hence a list that can be read while it is being written.
	 */
	private final List<String> seen = new CopyOnWriteArrayList<String>();
	private HttpServer site;
	private HttpServer downloads;

	/**
	 * Records the restart and keeps the update from ending the test's JVM.
	 */
	private final SecurityManager guard = new SecurityManager()
	{
		@Override
		public void checkPermission(Permission perm)
		{
			// Only the installed guard blocks the exit, so an instance left over after tearDown
			// does nothing.
			if (perm.getName().startsWith("exitVM") && System.getSecurityManager() == this)
			{
				seen.add("exit");
				throw new SecurityException("exit kept from the test");
			}
		}

		@Override
		public void checkExec(String cmd)
		{
			// Records the command without refusing it.
			seen.add(cmd);
		}
	};

	@After
	public void tearDown()
	{
		// Removed so that later tests run without the guard.
		System.setSecurityManager(null);
		if (site != null) site.stop(0);
		if (downloads != null) downloads.stop(0);
	}

	@SuppressWarnings("removal")
	@Test
	public void aNewerReleaseIsDownloadedSwappedInAndRestarted() throws Exception
	{
		// The jar is served over HTTPS only, and cut short at first.
		site = http(pages("/projects/launcher/files/", "<p>\n  /0.22/OWLauncher.jar:  released on 2026-12-01\n</p>"));
		downloads = https("downloads.sourceforge.net");
		AtomicBoolean cut = new AtomicBoolean(true);
		downloads.createContext("/project/owtetris/0.22/OWLauncher.jar", exchange -> {
			// The header promises 1000 bytes but only 11 are sent, so the download fails; with cut
			// off, the length matches "the new jar", which is 11 bytes.
			exchange.sendResponseHeaders(200, cut.get() ? 1000 : 11);
			exchange.getResponseBody().write("the new jar".getBytes("UTF-8"));
			exchange.close();
		});
		FileWriter jar = new FileWriter("OWLauncher.jar");
		jar.write("the old jar");
		jar.close();
		// The version comes from the listing's "/0.22/OWLauncher.jar" path.
		assertEquals("0.22", OWLauncher.getLastVersion());

		StatusPanel status = onEdt(() -> new StatusPanel(new OWModel()));
		JLink link = onEdt(() -> {
			status.newLauncherVersion(OWLauncher.getLastVersion());
			return find(status, JLink.class).get(0);
		});
		assertEquals(String.format(LanguageSupport.NEW_VERSION_AVAILABLE, "0.22"), link.getText());
		assertTrue(link.isBlinking());

		// Installed only now, so the setup above is not checked.
		System.setSecurityManager(guard);
		SwingUtilities.invokeLater(() -> link.mouseClicked(null));
		// The failed download shows an error and keeps the old jar, with no backup left behind.
		JOptionPane error = waitOptionPane(LanguageSupport.ERROR_FRAME_MSG, 15000);
		assertEquals("the old jar", new String(Files.readAllBytes(new File("OWLauncher.jar").toPath()), "UTF-8"));
		assertFalse(new File("OWLauncher.old").exists());
		onEdt(() -> {
			SwingUtilities.getWindowAncestor(error).dispose();
			return null;
		});

		// A click once the error is closed tries again.
		cut.set(false);
		// The next click must wait until no UpdateDialog is visible.
		waitFor("the update to close", () -> {
			for (Window w : Window.getWindows()) if (w instanceof UpdateDialog && w.isVisible()) return false;
			return true;
		}, 5000);
		SwingUtilities.invokeLater(() -> link.mouseClicked(null));
		// Polls for up to 15 seconds for the guard to see the exit.
		long end = System.currentTimeMillis() + 15000;
		while (!seen.contains("exit") && System.currentTimeMillis() < end) Thread.sleep(100);
		// "java" is the command recorded for the restart.
		assertTrue(seen.contains("java"));
		assertTrue(seen.contains("exit"));
		assertEquals("the new jar", new String(Files.readAllBytes(new File("OWLauncher.jar").toPath()), "UTF-8"));
		assertFalse(new File("OWLauncher.old").exists());
	}
}
