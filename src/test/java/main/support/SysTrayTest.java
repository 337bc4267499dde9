/*
 * Builds a tray over a fresh OWModel and CenterPanel, then drives it through its menu, through
 * model events fired by reflection at every registered OWListener, and through chat events. Each
 * check reads either the tray icon's image or the next balloon. nextBalloon also closes that
 * balloon so the following one can be read.
 */
package main.support;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static main.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Label;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Robot;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import main.OWLauncher;
import main.core.OWListener;
import main.core.OWModel;
import main.core.OWModel.ServerState;
import main.ui.CenterPanel;
import nordaria.events.IRCEvent;
import nordaria.events.MessageEvent;

public class SysTrayTest
{
	/**
	 * The text of the next balloon shown, which a click then closes.
	 */
	private static String nextBalloon() throws Exception
	{
		List<Label> labels = new ArrayList<Label>();
		// Gathers the labels of every showing window whose class name contains "Balloon", waiting
		// up to 15 seconds for at least one.
		waitFor("a balloon", () -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getName().contains("Balloon")) labels.addAll(find(w, Label.class));
			return !labels.isEmpty();
		}, 15000);
		StringBuilder text = new StringBuilder();
		for (Label l : labels) text.append(l.getText().trim()).append(' ');
		// Clicking the last label closes the balloon; the wait below then watches the first label
		// stop showing.
		Point p = labels.get(labels.size() - 1).getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(p.x + 5, p.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor("the balloon to close", () -> !labels.get(0).isShowing(), 5000);
		// Joins the label texts with single spaces, so a title and a message read as "title
		// message".
		return text.toString().trim().replaceAll("\\s+", " ");
	}

	private static void fire(OWModel model, String event, Object value) throws Exception
	{
		// Calls every OWListener method named event on each listener the model holds, with value
		// as its only argument.
		for (OWListener l : model.getOWListeners())
			for (Method m : OWListener.class.getMethods())
				if (m.getName().equals(event)) m.invoke(l, value);
	}

	@Test
	public void theTrayFollowsTheModelAndTheChat() throws Exception
	{
		// The message names the setup that is needed when no system tray exists.
		assertTrue("the tests need a system tray: run them beside trayer", SystemTray.isSupported());
		OWModel model = new OWModel();
		CenterPanel center = onEdt(() -> new CenterPanel(model));
		SysTraySupport tray = new SysTraySupport(model, center);
		assertSame(tray, SysTraySupport.getInstance());
		// Takes the first tray icon as this tray's, so no other icon may be installed before it.
		TrayIcon icon = SystemTray.getSystemTray().getTrayIcons()[0];
		PopupMenu menu = icon.getPopupMenu();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < menu.getItemCount(); i++) items.add(menu.getItem(i).getLabel());
		assertEquals(Arrays.asList(LanguageSupport.SHOW, "-", LanguageSupport.PLAY, LanguageSupport.SETTINGS, LanguageSupport.CHAT,
				LanguageSupport.ABOUT, "-", LanguageSupport.EXIT), items);
		// Item 0 is SHOW and item 4 is CHAT, following the label order asserted above.
		tray.actionPerformed(new ActionEvent(menu.getItem(0), ActionEvent.ACTION_PERFORMED, ""));
		waitFor("the launcher window", () -> OWLauncher.FRAME.isVisible(), 5000);
		tray.actionPerformed(new ActionEvent(menu.getItem(4), ActionEvent.ACTION_PERFORMED, ""));
		waitFor("the chat window", () -> center.getChatDialog().isVisible(), 5000);
		onEdt(() -> {
			center.getChatDialog().dispose();
			return null;
		});

		fire(model, "gameServerStateToggle", ServerState.ONLINE);
		assertSame(RessourcesSupport.SYSTRAY_ICON_ONLINE, icon.getImage());
		// The balloon text starts with the title, which is stripped so that only the message is
		// compared.
		assertEquals(String.format(LanguageSupport.GAME_SERVER_STATE, LanguageSupport.ONLINE), nextBalloon().replace(LanguageSupport.SINGLETON_TITLE + " ", ""));
		// A count of 0 switches the icon to the sync image; checkTime - 1 brings back the icon of
		// the server state.
		fire(model, "timeBeforeNextCheck", 0);
		assertSame(RessourcesSupport.SYSTRAY_ICON_SYNC, icon.getImage());
		fire(model, "timeBeforeNextCheck", model.getCheckTime() - 1);
		assertSame(RessourcesSupport.SYSTRAY_ICON_ONLINE, icon.getImage());
		fire(model, "gameServerStateToggle", ServerState.OFFLINE);
		assertSame(RessourcesSupport.SYSTRAY_ICON_OFFLINE, icon.getImage());
		// Consumes the offline balloon so that the next read is the population one.
		nextBalloon();

		// Only the first player count is announced.
		fire(model, "refreshPlayerCount", -1);
		// -1 brings no balloon; 7 is the count announced and 8 adds none, so the text read below
		// holds 7.
		fire(model, "refreshPlayerCount", 7);
		fire(model, "refreshPlayerCount", 8);
		assertEquals(LanguageSupport.POPULATION + " " + String.format(LanguageSupport.POPULATION_MSG, 7), nextBalloon());

		// A private message shows, the info line that follows a message does not.
		tray.receiveEvent(new MessageEvent("", null, IRCEvent.Type.PRIVATE_MESSAGE, "bob", "*#Info#*:1:2:3:4", null));
		tray.receiveEvent(new MessageEvent("", null, IRCEvent.Type.PRIVATE_MESSAGE, "bob", "psst", null));
		assertEquals(String.format(LanguageSupport.PRIVATE_CHAT_MESSAGE, "bob") + " psst", nextBalloon());
	}
}
