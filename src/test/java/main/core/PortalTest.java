package main.core;

import static main.TestSupport.find;
import static main.TestSupport.http;
import static main.TestSupport.onEdt;
import static main.TestSupport.pages;
import static main.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import main.OWLauncher;
import main.support.LanguageSupport;
import main.ui.NewsPanel;
import main.ui.StatusPanel;
import main.ui.utils.JLink;

public class PortalTest
{
	/**
	 * A minimal portal page with the markers the model reads: player count 3, rates x5 and x3,
	 * version 3.3.5, a Twitter block and a news heading; the two %s take the Twitter message and
	 * the news title.
	 */
	private static final String PAGE = "<ul>\n<li><span class=\"nb_online\">3</span> en ligne</li>\n"
			+ "<li>Taux xp: x5</li>\n<li>Honneur: x3</li>\n<li>Version: 3.3.5</li>\n</ul>\n"
			+ "<div class=\"twitter\">\n<a>@portal</a>\n<p>\n%s</p>\n</div>\n<h2 class=\"index\">\n%s\n"
			+ "<div style=\"font-size:10px\">Par Admin</div></h2>\n"
			+ "<p>Ligne une.<br />Ligne deux.<br...<a href=\"http://www.realm-portal.example/news\">Lire la suite</a>\n"
			+ "<div class=\"entrymeta\"></div>\n";

	/**
	 * Copy-on-write, because the proxy adds from the model's threads while the test counts from
	 * its own.
	 */
	private final List<String> calls = new CopyOnWriteArrayList<String>();
	private HttpServer site;
	private ServerSocket realm;

	@Before
	public void setUp() throws Exception
	{
		// All three hosts point at loopback, so every check reaches only this test's servers or
		// finds nothing.
		OWLauncher.PROP.setKey(OWModel.WEB_SITE_HOST_OPTION, "127.0.0.1");
		OWLauncher.PROP.setKey(OWModel.AUTHENTIFICATION_HOST_OPTION, "127.0.0.1");
		OWLauncher.PROP.setKey(OWModel.GAME_SERVER_HOST_OPTION, "127.0.0.1");
	}

	@After
	public void tearDown() throws Exception
	{
		if (site != null) site.stop(0);
		if (realm != null) realm.close();
		// Removing Patch.html keeps the installed version unknown for the next test.
		new File("Patch.html").delete();
	}

	private int count(String call)
	{
		int n = 0;
		for (String c : calls) if (c.equals(call)) n++;
		return n;
	}

	private JLabel label(JComponent root, String text)
	{
		for (JLabel l : find(root, JLabel.class)) if (l.getText().equals(text)) return l;
		throw new AssertionError("no label " + text);
	}

	@Test
	public void theModelShowsTheServersAndThePortal() throws Exception
	{
		Map<String, byte[]> pages = pages("/", String.format(PAGE, "Premier message", "Premiere news"),
				"/projects/launcher/files/", "/0.22/OWLauncher.jar:  released on 2026-12-01");
		site = http(pages);
		realm = new ServerSocket();
		realm.bind(new InetSocketAddress("127.0.0.1", 3724));
		FileWriter patch = new FileWriter("Patch.html");
		// Patch.html gives the installed client version 3.3.5 (12340), which the status label is
		// expected to show in green beside the site's 3.3.5.
		patch.write("<p><b>World of Warcraft Client Patch 3.3.5 (12340)</b></p>\n");
		patch.close();

		OWModel model = new OWModel();
		StatusPanel status = new StatusPanel(model);
		NewsPanel news = new NewsPanel(model);
		// Every OWListener call is recorded as its method name plus a colon and its first
		// argument, such as refreshPlayerCount:3, or as the bare name when it takes no arguments.
		model.addOWListener((OWListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { OWListener.class },
				(proxy, method, args) -> calls.add(method.getName() + (args == null ? "" : ":" + args[0]))));
		model.start();

		waitFor("the first check", () -> count("refreshPlayerCount:3") == 1, 10000);
		onEdt(() -> {
			assertEquals(Color.GREEN, label(status, LanguageSupport.ONLINE).getForeground());
			assertEquals(Color.RED, label(status, LanguageSupport.OFFLINE).getForeground());
			assertEquals(Color.GREEN, label(status, "3").getForeground());
			label(status, LanguageSupport.XP_RATE + "  x5");
			label(status, LanguageSupport.HONNOR_RATE + "  x3");
			label(status, LanguageSupport.VERSION + "  3.3.5");
			assertEquals(Color.GREEN, label(status, "<html><i>(" + LanguageSupport.PLAYER_VERSION + " 3.3.5 (12340))</i></html>").getForeground());
			// The status link is expected to blink once the release list names a newer launcher,
			// here 0.22.
			assertTrue(find(status, JLink.class).get(0).isBlinking());
			assertTrue(find(news, JTextPane.class).get(0).getText().startsWith("Premiere news\nPar Admin\nLigne une.\nLigne deux.\n"));
			assertEquals("http://www.realm-portal.example/news", find(news, JLink.class).get(0).getLink());
			return null;
		});
		assertEquals(1, count("webSiteServerStateToggle:ONLINE"));
		assertEquals(1, count("authentificationServerStateToggle:ONLINE"));
		assertEquals(1, count("gameServerStateToggle:OFFLINE"));
		assertEquals(1, count("twitterMessage:Premier message"));
		assertEquals(1, count("newLauncherVersion:0.22"));
		// label throws until the text appears, and waitFor counts a throw as not yet, so this
		// waits for the countdown to read 18s.
		waitFor("the countdown", () -> label(status, LanguageSupport.REFRESH_TIME + " 18s") != null, 5000);

		// A later check finds the new news and Twitter message; five checks with players and no
		// game server give one warning.
		pages.put("/", String.format(PAGE, "Second message", "Nouvelle news").getBytes(StandardCharsets.UTF_8));
		waitFor("the second check", () -> count("twitterMessageToggle:Second message") == 1, 30000);
		// By the second check the warning must not have come yet.
		assertEquals(0, count("networkBlockingPort"));
		waitFor("the new news", () -> find(news, JTextPane.class).get(0).getText().startsWith("Nouvelle news\n"), 5000);
		assertTrue(calls.stream().anyMatch(c -> c.startsWith("newsMessageToggle:")));
		// Up to 80 seconds, because the warning waits for later checks; it then comes once, with
		// exactly five player counts of 3 recorded.
		waitFor("the warning", () -> count("networkBlockingPort") == 1, 80000);
		assertEquals(5, count("refreshPlayerCount:3"));
		// The changed Twitter message is reported once, not again at each later check with the
		// same text.
		assertEquals(1, count("twitterMessageToggle:Second message"));
	}

	@Test
	public void theOfflinePageStandsInForAnUnreachableSite() throws Exception
	{
		OWWebSite site = new OWWebSite();
		// With no server on port 80 the site falls back to the offline page, whose rates and
		// version keep their leading space.
		assertEquals(" x1", site.getXPRate());
		assertEquals(" x1", site.getHonnorRate());
		assertEquals(" 3.3.5", site.getVersion());
		assertEquals("set realmlist logon.realm-portal.example", site.getRealmlist());
		assertEquals("Site injoignable", site.getLastNews().getTitle());
		assertTrue(site.getTwitterMessage().startsWith("Le site est injoignable"));
		// The count is -1 before any refresh; refreshLittleWebSite against the unreachable site
		// sets it to 0.
		assertEquals(-1, site.getPlayerCount());
		site.refreshLittleWebSite();
		assertEquals(0, site.getPlayerCount());
		// With no Patch.html present, the player's version reads UNKNOWN.
		assertEquals(LanguageSupport.UNKNOWN, new OWModel().getPlayerVersion());
	}
}
