/*
 * Starts the launcher with a WoW.exe present and -modelstop, then walks the Swing tree to check
 * the frame's size, its panels, links and buttons. It also checks that, with the model stopped,
 * the news and the countdown keep their first texts.
 */
package main;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static main.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextPane;

import org.junit.Test;

import main.support.LanguageSupport;
import main.ui.CenterPanel;
import main.ui.LinkPanel;
import main.ui.MainPanel;
import main.ui.NewsPanel;
import main.ui.StatusPanel;
import main.ui.TwitterPanel;
import main.ui.utils.JLink;
import main.ui.utils.XButton;
import main.ui.utils.XRondButton;

public class LauncherStartTest
{
	@Test
	public void aStartInAGameDirectoryShowsTheLauncher() throws Exception
	{
		// The empty WoW.exe lets the start pass the game-file check; finally deletes it whether or
		// not the window shows.
		File game = new File("WoW.exe");
		game.createNewFile();
		try
		{
			OWLauncher.main(new String[] { "-modelstop" });
			waitFor("the launcher window", () -> OWLauncher.FRAME.isVisible(), 10000);
		}
		finally
		{
			game.delete();
		}
		// The checks run on the event thread through onEdt, which rethrows a failed assertion to
		// the test; the null return only satisfies Callable.
		onEdt(() -> {
			assertEquals(800, OWLauncher.FRAME.getWidth());
			assertEquals(600, OWLauncher.FRAME.getHeight());
			MainPanel main = find(OWLauncher.FRAME, MainPanel.class).get(0);
			assertEquals(1, find(main, StatusPanel.class).size());
			CenterPanel center = find(main, CenterPanel.class).get(0);
			assertEquals(1, find(center, NewsPanel.class).size());
			assertEquals(1, find(center, TwitterPanel.class).size());
			List<JLink> links = find(find(center, LinkPanel.class).get(0), JLink.class);
			// Six links, each expected to be a web address.
			assertEquals(6, links.size());
			for (JLink link : links) assertTrue(link.getLink().startsWith("http"));
			assertEquals(LanguageSupport.PLAY, find(center, XButton.class).get(0).getText());
			// One play button and three round buttons in the centre panel.
			assertEquals(3, find(center, XRondButton.class).size());
			return null;
		});
		// -modelstop: nothing is polled, so the panels keep their first texts.
		Thread.sleep(2500);
		onEdt(() -> {
			NewsPanel news = find(OWLauncher.FRAME, NewsPanel.class).get(0);
			assertEquals(LanguageSupport.LOADING + "\n", find(news, JTextPane.class).get(0).getText());
			// Some label must read REFRESH_TIME followed directly by s with no seconds between,
			// the text before any countdown sets it.
			boolean timeUnset = false;
			for (JLabel l : find(OWLauncher.FRAME, JLabel.class))
				if (l.getText().equals(LanguageSupport.REFRESH_TIME + "s")) timeUnset = true;
			assertTrue(timeUnset);
			return null;
		});
	}
}
