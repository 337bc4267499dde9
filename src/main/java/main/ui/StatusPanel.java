/*
 * Shows server, player and version status in two strips. The north strip, drawn over an image,
 * holds the web-site, authentication and game-server states, the player count and the refresh
 * countdown. The south strip, on a gradient, holds an update link, the player's version, the
 * server version and the XP and honnor rates. The panel registers with the model as a listener,
 * and each callback rewrites one label's text and colour. version stores the server version that
 * playerVersion compares against, so the order in which those two callbacks arrive decides the
 * player-version colour.
 */
package main.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import main.OWLauncher;
import main.core.OWListener;
import main.core.OWModel;
import main.core.OWNews;
import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.ui.dialog.UpdateDialog;
import main.ui.utils.JLink;

public class StatusPanel extends JPanel implements OWListener {

	private static final long serialVersionUID = -890311201370059639L;

	static {
		// Runs once when the class loads. It changes the UIManager defaults for the whole process,
		// so JLabels created afterwards anywhere, not only here, get 10-point Arial and white text
		// unless they set their own.
		UIManager.put("Label.font", new Font("Arial", Font.PLAIN, 10));
		UIManager.put("Label.foreground", Color.WHITE);
	}

	private JLabel webSiteStatus;
	private JLabel authenStatus;
	private JLabel gameStatus;

	private JLabel timeLabel;
	private JLabel playerCount;

	private JLabel versionLabel;
	private JLabel xpRateLabel;
	private JLabel honnorRateLabel;
	private JLabel playerVersionLabel;

	/**
	 * Remains null until version delivers a non-null string.
	 */
	private String owVersion = null;

	private JLink link;

	public StatusPanel(final OWModel model) {
		super();
		model.addOWListener(this);
		setLayout(new BorderLayout());
		add(generateNorthPanel(), BorderLayout.NORTH);
		add(generateSouthPanel(), BorderLayout.SOUTH);
	}

	private JPanel generateSouthPanel() {
		final JPanel p = new JPanel() {

			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				// A vertical gradient along the centre line, dark gray at the top fading to black
				// at the bottom.
				GradientPaint gp = new GradientPaint(getWidth() / 2, 0, Color.DARK_GRAY,
						getWidth() / 2, getHeight(), Color.BLACK);
				g2d.setPaint(gp);
				g2d.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		p.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// The link starts with no text. newLauncherVersion fills in its text and target later.
		link = new JLink() {

			private static final long serialVersionUID = 1L;

			public void mouseClicked(MouseEvent e) {
				// The update dialog opens only when the last known version differs from this one.
				if (!OWLauncher.LAST_VERSION.equals(OWLauncher.VERSION))
					UpdateDialog.getInstance().setVisible(true);
			}
		};
		p.add(link);

		playerVersionLabel = new JLabel("<html><i>(" + LanguageSupport.PLAYER_VERSION + " "
				+ LanguageSupport.UNKNOWN + ")</i></html>");
		versionLabel = new JLabel(LanguageSupport.VERSION + " " + LanguageSupport.UNKNOWN);
		xpRateLabel = new JLabel(LanguageSupport.XP_RATE + " " + LanguageSupport.UNKNOWN);
		honnorRateLabel = new JLabel(LanguageSupport.HONNOR_RATE + " " + LanguageSupport.UNKNOWN);

		p.add(playerVersionLabel);
		p.add(new JLabel("|"));
		p.add(versionLabel);
		p.add(xpRateLabel);
		p.add(honnorRateLabel);

		return p;
	}

	private JPanel generateNorthPanel() {
		final JPanel p = new JPanel() {

			private static final long serialVersionUID = 1L;

			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				g2d.drawImage(RessourcesSupport.NORTH, 0, 0, getWidth(), getHeight(), this);
			}
		};
		p.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel l = new JLabel(LanguageSupport.WEB_SITE);
		webSiteStatus = new JLabel(LanguageSupport.UNKNOWN);
		webSiteStatus.setForeground(Color.LIGHT_GRAY);

		JLabel l2 = new JLabel(LanguageSupport.AUTHEN_SERVER);
		l2.setForeground(Color.WHITE);
		authenStatus = new JLabel(LanguageSupport.UNKNOWN);
		authenStatus.setForeground(Color.LIGHT_GRAY);

		JLabel l3 = new JLabel(LanguageSupport.GAME_SERVER);
		gameStatus = new JLabel(LanguageSupport.UNKNOWN);
		gameStatus.setForeground(Color.LIGHT_GRAY);

		// Until the first timeBeforeNextCheck call, this shows REFRESH_TIME directly followed by
		// "s", with no number.
		timeLabel = new JLabel(LanguageSupport.REFRESH_TIME + "s");
		timeLabel.setForeground(Color.GRAY);

		JLabel l4 = new JLabel(LanguageSupport.PLAYER);
		playerCount = new JLabel(LanguageSupport.UNKNOWN);
		playerCount.setForeground(Color.LIGHT_GRAY);

		p.add(l);
		p.add(webSiteStatus);
		p.add(l2);
		p.add(authenStatus);
		p.add(l3);
		p.add(gameStatus);
		p.add(l4);
		p.add(playerCount);
		p.add(timeLabel);

		return p;
	}

	/**
	 * ONLINE turns the label green and OFFLINE turns it red. UNKNOWN and any other state leave the
	 * label unchanged, so it keeps the last known state.
	 */
	private void refreshLabel(final JLabel l, final OWModel.ServerState s) {
		switch (s) {
		case ONLINE:
			l.setForeground(Color.GREEN);
			l.setText(LanguageSupport.ONLINE);
			break;
		case OFFLINE:
			l.setForeground(Color.RED);
			l.setText(LanguageSupport.OFFLINE);
			break;
		case UNKNOWN:
			break;
		default:
			break;
		}
	}

	public void authentificationServerStateToggle(final OWModel.ServerState s) {
		refreshLabel(authenStatus, s);
	}

	public void gameServerStateToggle(final OWModel.ServerState s) {
		refreshLabel(gameStatus, s);
	}

	/**
	 * -1 means the count is unknown and shows light gray. Zero shows red, and any other value,
	 * including other negatives, shows green. For example, 0 displays "0" in red and 57 displays
	 * "57" in green.
	 */
	public void refreshPlayerCount(final int i) {
		if (i != -1) {
			playerCount.setText(String.valueOf(i));
			if (i == 0) playerCount.setForeground(Color.RED);
			else
				playerCount.setForeground(Color.GREEN);
		}
		else {
			playerCount.setText(LanguageSupport.UNKNOWN);
			playerCount.setForeground(Color.LIGHT_GRAY);
		}
	}

	/**
	 * For example, i=30 shows REFRESH_TIME followed by " 30s".
	 */
	public void timeBeforeNextCheck(final int i) {
		timeLabel.setText(LanguageSupport.REFRESH_TIME + " " + i + "s");
	}

	public void webSiteServerStateToggle(final OWModel.ServerState s) {
		refreshLabel(webSiteStatus, s);
	}

	public void networkBlockingPort() {
	}

	public void honnorRate(final String s) {
		// A null rate leaves the previous text; xpRate below follows the same rule.
		if (s != null) honnorRateLabel.setText(LanguageSupport.HONNOR_RATE + " " + s);
	}

	public void newsMessage(final OWNews news) {
	}

	public void twitterMessage(String text) {
	}

	public void version(final String s) {
		if (s != null) {
			versionLabel.setText(LanguageSupport.VERSION + " " + s);
			// Kept for the prefix comparison in playerVersion.
			this.owVersion = s;
		}
	}

	public void xpRate(final String s) {
		if (s != null) xpRateLabel.setText(LanguageSupport.XP_RATE + " " + s);
	}

	public void newLauncherVersion(String s) {
		// Only a version string other than the current one, ignoring case, makes the link visible
		// and blinking; a null argument throws here.
		if (!s.equalsIgnoreCase(OWLauncher.VERSION)) {
			// NEW_VERSION_AVAILABLE is used as a format pattern with s as its argument. The same
			// formatted string becomes both the link's text and its component name.
			link.setText(String.format(LanguageSupport.NEW_VERSION_AVAILABLE, s));
			link.setName(String.format(LanguageSupport.NEW_VERSION_AVAILABLE, s));
			link.setLink("http://sourceforge.net/projects/gamelauncher/files/");
			link.setFont(new Font("Arial", Font.PLAIN, 10));
			link.setBlinking(true);
			// Text and font are set first so that the preferred width read here reflects them. The
			// height is then fixed at 10 pixels.
			link.setPreferredSize(new Dimension(link.getPreferredSize().width, 10));
			link.setForeground(Color.RED);
		}
	}

	/**
	 * Requires version to have supplied a non-null value first, because owVersion is dereferenced.
	 * The label turns green when the player's version starts with the trimmed server version; for
	 * example, owVersion "1.2 " and s "1.2.3" match. Otherwise it is gray when the server version
	 * is the UNKNOWN text and red in all other cases.
	 */
	public void playerVersion(String s) {
		playerVersionLabel.setText("<html><i>(" + LanguageSupport.PLAYER_VERSION + " " + s
				+ ")</i></html>");
		if (s.startsWith(owVersion.trim())) playerVersionLabel.setForeground(Color.green);
		else
			if (owVersion.equals(LanguageSupport.UNKNOWN)) playerVersionLabel
					.setForeground(Color.gray);
			else
				playerVersionLabel.setForeground(Color.red);
	}

	public void newsMessageToggle(OWNews news) {
	}

	public void twitterMessageToggle(String text) {
	}

}
