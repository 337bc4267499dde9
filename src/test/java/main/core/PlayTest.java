/*
 * Drives OWModel's play action against a fake game folder: a realmlist file, two cache files and a
 * game.sh script that appends its first argument to started.txt. Settings in OWLauncher.PROP
 * choose the command, the realmlist check and the cache clearing. The tests answer the realmlist
 * question, then read started.txt and the files.
 */
package main.core;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static main.TestSupport.waitFor;
import static main.TestSupport.waitOptionPane;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import main.OWLauncher;
import main.support.LanguageSupport;
import main.ui.CenterPanel;
import main.ui.utils.XButton;

/**
 * The site is unreachable here, so the realmlist to check against is the offline page's.
 */
public class PlayTest
{
	/**
	 * The offline page's realmlist, offered as the replacement when the file's line differs.
	 */
	private static final String SITE_REALMLIST = "set realmlist logon.realm-portal.example";
	private final File realmlist = new File("Data/frFR/realmlist.wtf");
	private final File cache = new File("Cache/WDB/frFR/creature.wdb");
	/**
	 * Outside the frFR folder, so clearing the cache is expected to leave it.
	 */
	private final File kept = new File("Cache/WDB/kept.wdb");
	private final File started = new File("started.txt");

	private static void write(File file, String text) throws Exception
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		FileWriter w = new FileWriter(file);
		w.write(text);
		w.close();
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Before
	public void setUp() throws Exception
	{
		write(realmlist, "set realmlist old.example");
		write(cache, "cache");
		write(kept, "cache");
		// Each start appends one line, so started.txt reads wow and a newline for the game
		// command, or launcher and a newline for the launcher command.
		write(new File("game.sh"), "echo \"$1\" >> started.txt\n");
		started.delete();
		OWLauncher.PROP.setKey(OWModel.COMMAND_WOW_OPTION, "sh game.sh wow");
		OWLauncher.PROP.setKey(OWModel.COMMAND_LAUNCHER_OPTION, "sh game.sh launcher");
		// Play action 0 is expected to run COMMAND_WOW_OPTION and 1 COMMAND_LAUNCHER_OPTION, as
		// the second test checks.
		OWLauncher.PROP.setKey(OWModel.PLAY_ACTION_OPTION, "0");
		OWLauncher.PROP.setKey(OWModel.VERIFY_REALMLIST_OPTION, "true");
		OWLauncher.PROP.setKey(OWModel.DELETE_CACHE_OPTION, "true");
	}

	@Test
	public void playFixesTheRealmlistClearsTheCacheAndStartsTheGame() throws Exception
	{
		XButton play = find(new CenterPanel(new OWModel()), XButton.class).get(0);
		assertEquals(LanguageSupport.PLAY, play.getText());
		// invokeLater rather than onEdt, because the question the click raises stays open until
		// this thread answers it.
		SwingUtilities.invokeLater(play::doClick);
		JOptionPane ask = waitOptionPane(String.format(LanguageSupport.REALMLIST_MSG, "set realmlist old.example", SITE_REALMLIST), 10000);
		onEdt(() -> {
			ask.setValue(JOptionPane.YES_OPTION);
			return null;
		});
		waitFor("the game", () -> started.exists(), 10000);
		assertEquals("wow\n", read(started));
		assertEquals(SITE_REALMLIST, read(realmlist));
		assertFalse(cache.exists());
		assertTrue(kept.exists());
	}

	@Test
	public void theSettingsDecideWhatPlayDoes() throws Exception
	{
		OWModel model = new OWModel();
		// doPlay runs on its own thread because it waits on the question; join limits that wait to
		// ten seconds.
		Thread play = new Thread(model::doPlay);
		play.start();
		JOptionPane ask = waitOptionPane(String.format(LanguageSupport.REALMLIST_MSG, "set realmlist old.example", SITE_REALMLIST), 10000);
		onEdt(() -> {
			ask.setValue(JOptionPane.NO_OPTION);
			return null;
		});
		play.join(10000);
		// Answering no leaves the old realmlist as it was.
		assertEquals("set realmlist old.example", read(realmlist));

		OWLauncher.PROP.setKey(OWModel.PLAY_ACTION_OPTION, "1");
		OWLauncher.PROP.setKey(OWModel.VERIFY_REALMLIST_OPTION, "false");
		OWLauncher.PROP.setKey(OWModel.DELETE_CACHE_OPTION, "false");
		write(cache, "cache");
		started.delete();
		model.doPlay();
		waitFor("the game's launcher", () -> started.exists(), 10000);
		assertEquals("launcher\n", read(started));
		assertTrue(cache.exists());
	}
}
