/*
 * Scrolls one line of text from right to left across a 400×50 strip next to a Twitter icon, and
 * opens the browser when clicked. A Swing timer started in the constructor moves the x position
 * (caret) two pixels left every 30 ms and repaints. paintComponent draws the text at that position
 * and records its negative width in endCaret, which the timer uses to send the text back to the
 * right edge once it has fully scrolled off. Until a message arrives through the model's
 * callbacks, the loading text is drawn without moving.
 */
package main.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.net.URI;

import javax.swing.Timer;

import main.core.OWListener;
import main.core.OWModel;
import main.core.OWNews;
import main.support.LanguageSupport;
import main.support.LoggerSupport;
import main.support.RessourcesSupport;
import main.ui.utils.JLink;
import main.ui.utils.XPanel;

public class TwitterPanel extends XPanel implements MouseListener, OWListener {

	private static final Font BIG = new Font("Arial", Font.PLAIN, 14);
	private static final Font SMALL = new Font("Arial", Font.PLAIN, 12);

	private static final long serialVersionUID = 5893451063370397313L;

	private String text = LanguageSupport.LOADING;
	/**
	 * Starts at 400, the width set in the constructor, so the text first appears at the right
	 * edge.
	 */
	private int caret = 400;
	/**
	 * Stays 0 until real text is painted, so before then the caret wraps as soon as it drops below
	 * 0.
	 */
	private int endCaret = 0;

	public TwitterPanel(final OWModel model) {
		super();
		model.addOWListener(this);
		setBounds(375, 50, 400, 50);
		addMouseListener(this);
		final Timer t = createTimer();
		t.start();
	}

	private Timer createTimer() {
		ActionListener action = new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// For example, text 200 pixels wide gives endCaret = -200. The caret then runs
				// from 400 down past -200 in about 300 ticks, roughly 9 seconds per pass, before
				// being reset to the width.
				caret -= 2;
				if (caret < endCaret) {
					caret = getWidth();
				}
				repaint();
			}
		};
		return new Timer(30, action);
	}

	public void twitterMessage(final String t) {
		// A null message is ignored, keeping the current text.
		if (t != null) text = t;
	}

	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// The scrolling branch runs once text no longer refers to the LOADING object it was
		// initialised with.
		if (text != LanguageSupport.LOADING) {
			g.setColor(Color.WHITE);
			g.setFont(BIG);
			g.drawString(text, caret, 30);

			FontRenderContext frc = g2d.getFontRenderContext();
			endCaret = -(int) g2d.getFont().getStringBounds(text, frc).getBounds().width;
			g.setColor(Color.black);
			// The black rounded block over the leftmost 34 pixels hides the scrolling text behind
			// the icon, which is drawn after it so that it sits on top.
			g.fillRoundRect(0, 1, 34, getHeight(), 15, 15);
		}
		else {
			g.setColor(Color.WHITE);
			g.setFont(SMALL);
			g.drawString(text, 35, 30);
		}
		g.drawImage(RessourcesSupport.TWITTER, 0, 10, 32, 32, this);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g.setColor(Color.darkGray);
		// The border is drawn at half opacity because of the composite set just before it.
		g.drawRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
	}

	public void mouseClicked(final MouseEvent e) {
		try {
			// Any failure to open the browser, such as a platform without desktop support, is
			// logged rather than thrown.
			Desktop.getDesktop().browse(new URI("http://twitter.com/gameportal"));
		} catch (Exception ex) {
			LoggerSupport.error(ex.getMessage(), ex);
		}
	}

	public void mouseEntered(final MouseEvent e) {
		setCursor(JLink.HAND_CURSOR);
	}

	public void mouseExited(final MouseEvent e) {
		setCursor(JLink.DEFAULT_CURSOR);
	}

	public void mousePressed(final MouseEvent e) {
	}

	public void mouseReleased(final MouseEvent e) {
	}

	public void authentificationServerStateToggle(OWModel.ServerState s) {
	}

	public void gameServerStateToggle(OWModel.ServerState s) {
	}

	public void honnorRate(String s) {
	}

	public void networkBlockingPort() {
	}

	public void newLauncherVersion(String s) {
	}

	public void playerVersion(String s) {
	}

	public void refreshPlayerCount(int i) {
	}

	public void timeBeforeNextCheck(int i) {
	}

	public void version(String s) {
	}

	public void webSiteServerStateToggle(OWModel.ServerState s) {
	}

	public void xpRate(String s) {
	}

	@Override
	public void newsMessage(OWNews n) {
	}

	@Override
	public void newsMessageToggle(OWNews news) {
	}

	@Override
	public void twitterMessageToggle(String text) {
		// The model's toggle notification goes through the same null check as twitterMessage.
		twitterMessage(text);
	}

}
