package main.ui.dialog;

import static main.TestSupport.find;
import static main.TestSupport.http;
import static main.TestSupport.onEdt;
import static main.TestSupport.pages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
	private final List<String> seen = new CopyOnWriteArrayList<String>();
	private HttpServer site;

	/**
	 * Records the restart and keeps the update from ending the test's JVM.
	 */
	private final SecurityManager guard = new SecurityManager()
	{
		@Override
		public void checkPermission(Permission perm)
		{
			if (perm.getName().startsWith("exitVM") && System.getSecurityManager() == this)
			{
				seen.add("exit");
				throw new SecurityException("exit kept from the test");
			}
		}

		@Override
		public void checkExec(String cmd)
		{
			seen.add(cmd);
		}
	};

	@After
	public void tearDown()
	{
		System.setSecurityManager(null);
		if (site != null) site.stop(0);
	}

	@SuppressWarnings("removal")
	@Test
	public void aNewerReleaseIsDownloadedSwappedInAndRestarted() throws Exception
	{
		site = http(pages("/projects/launcher/files/", "<p>\n  /0.22/OWLauncher.jar:  released on 2026-12-01\n</p>",
				"/project/owtetris/0.22/OWLauncher.jar", "the new jar"));
		FileWriter jar = new FileWriter("OWLauncher.jar");
		jar.write("the old jar");
		jar.close();
		assertEquals("0.22", OWLauncher.getLastVersion());

		StatusPanel status = onEdt(() -> new StatusPanel(new OWModel()));
		JLink link = onEdt(() -> {
			status.newLauncherVersion(OWLauncher.getLastVersion());
			return find(status, JLink.class).get(0);
		});
		assertEquals(String.format(LanguageSupport.NEW_VERSION_AVAILABLE, "0.22"), link.getText());
		assertTrue(link.isBlinking());

		System.setSecurityManager(guard);
		SwingUtilities.invokeLater(() -> link.mouseClicked(null));
		long end = System.currentTimeMillis() + 15000;
		while (!seen.contains("exit") && System.currentTimeMillis() < end) Thread.sleep(100);
		assertTrue(seen.contains("java"));
		assertTrue(seen.contains("exit"));
		assertEquals("the new jar", new String(Files.readAllBytes(new File("OWLauncher.jar").toPath()), "UTF-8"));
		assertFalse(new File("OWLauncher.old").exists());
	}
}
