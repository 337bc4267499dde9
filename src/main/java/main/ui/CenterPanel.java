/*
 * Builds the launcher's main content area with absolute positioning: it adds the news, Twitter and
 * link panels, a play button, a row of three round icon buttons along the top, and a label that
 * serves as a hover tooltip. The panel registers itself as action, mouse and mouse-motion listener
 * on those buttons and tells the events apart by their source. The settings, about and chat
 * windows are created on first request and then reused. Both play and chat hide the main frame: it
 * is disposed when a system tray is supported and minimized otherwise.
 */
package main.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemTray;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.OWLauncher;
import main.core.OWModel;
import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.ui.dialog.AboutDialog;
import main.ui.dialog.SettingsDialog;
import main.ui.dialog.chat.ChatDialog;
import main.ui.utils.XButton;
import main.ui.utils.XRondButton;

public class CenterPanel extends JPanel implements ActionListener, MouseListener, MouseMotionListener {

	private static final long serialVersionUID = -6001772005679141473L;

	private JDialog settingsDialog;
	private JDialog aboutDialog;
	private JFrame chatDialog;

	private JLabel toolTip;
	private XRondButton settings;
	private XRondButton chat;
	private XRondButton about;
	private XButton play;

	private OWModel model;

	public CenterPanel(final OWModel model) {
		super();
		this.model = model;
		// With no layout manager, every child needs explicit bounds. The three sub-panels set
		// their own bounds in their constructors, and the play and icon buttons get theirs here.
		// The tooltip label keeps zero size until mouseMoved positions it.
		setLayout(null);

		add(new NewsPanel(model));
		add(new TwitterPanel(model));
		add(new LinkPanel(model));

		play = new XButton(LanguageSupport.PLAY);
		play.setFont(new Font("Arial", Font.BOLD, 22));
		play.setBounds(620, 375, 110, 90);
		play.addActionListener(this);
		add(play);

		toolTip = new JLabel();
		toolTip.setFont(new Font("Arial", Font.BOLD, 10));
		add(toolTip);

		// Holds the x position of the next icon button. Each button is 40 wide and index advances
		// by 60, so the buttons sit at x = 20, 80 and 140 with 20-pixel gaps between them.
		int index = 20;

		settings = new XRondButton(RessourcesSupport.SETTINGS);
		settings.setBounds(index, 0, 40, 40);
		settings.addActionListener(this);
		settings.addMouseListener(this);
		settings.addMouseMotionListener(this);
		index += 60;
		add(settings);

		chat = new XRondButton(RessourcesSupport.CHAT);
		chat.setBounds(index, 0, 40, 40);
		chat.addActionListener(this);
		chat.addMouseListener(this);
		chat.addMouseMotionListener(this);
		index += 60;
		add(chat);

		about = new XRondButton(RessourcesSupport.ABOUT);
		about.setBounds(index, 0, 40, 40);
		about.addActionListener(this);
		about.addMouseListener(this);
		about.addMouseMotionListener(this);
		index += 60;
		add(about);

	}

	/**
	 * Skips the default background fill. It scales the background image to the panel size and
	 * darkens it with a 50% black overlay. It then restores full opacity on this Graphics so that
	 * later drawing is not half transparent.
	 */
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.drawImage(RessourcesSupport.BACKGROUND, 0, 0, getWidth(), getHeight(), this);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		g2d.setColor(Color.BLACK);
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
	}

	/**
	 * Dispatches on which registered button fired. The play button is the only non-icon source,
	 * and it has no mouse listeners, so it never shows a tooltip.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(settings)) getSettingsDialog().setVisible(true);
		else
			if (e.getSource().equals(play)) {
				model.doPlay();
				if (SystemTray.isSupported()) OWLauncher.FRAME.dispose();
				else OWLauncher.FRAME.setExtendedState(JFrame.ICONIFIED);
			}
			else if (e.getSource().equals(about)) {
				getAboutDialog().setVisible(true);
			}
			else if (e.getSource().equals(chat)) {
				if (SystemTray.isSupported()) OWLauncher.FRAME.dispose();
				else OWLauncher.FRAME.setExtendedState(JFrame.ICONIFIED);
				getChatDialog().setVisible(true);
			}
	}

	/**
	 * Builds the chat window on first call and returns the same instance afterwards, so reopening
	 * it keeps its state. The settings and about getters below follow the same rule.
	 */
	public JFrame getChatDialog() {
		if (chatDialog == null) chatDialog = new ChatDialog();
		return chatDialog;
	}

	public JDialog getSettingsDialog() {
		if (settingsDialog == null) settingsDialog = new SettingsDialog(model);
		return settingsDialog;
	}

	public JDialog getAboutDialog() {
		if (aboutDialog == null) aboutDialog = new AboutDialog(model);
		return aboutDialog;
	}

	public void mouseClicked(MouseEvent e) {
	}

	/**
	 * Sets italic HTML tooltip text for the hovered icon button; any other source is ignored. The
	 * label's position comes from mouseMoved, which fires while the pointer is over the button.
	 */
	public void mouseEntered(MouseEvent e) {
		if (e.getSource().equals(settings)) toolTip
				.setText("<html><i>" + LanguageSupport.SETTINGS + "</i></html>");
		else if (e.getSource().equals(about)) toolTip
				.setText("<html><i>" + LanguageSupport.ABOUT + "</i></html>");
		else if (e.getSource().equals(chat)) toolTip
				.setText("<html><i>" + LanguageSupport.CHAT + "</i></html>");
	}

	/**
	 * Clears the text for any source, which leaves the label blank wherever it was last placed.
	 */
	public void mouseExited(MouseEvent e) {
		toolTip.setText("");
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	/**
	 * Places the tooltip 30 pixels right of and 32 pixels below the hovered button's top-left
	 * corner, in a 100×20 box. For example, the chat button at x=80, y=0 puts the tooltip at (110,
	 * 32).
	 */
	public void mouseMoved(MouseEvent e) {
		if (e.getSource().equals(settings)) toolTip.setBounds(settings.getBounds().x + 30,
				settings.getBounds().y + 32, 100, 20);
		else if (e.getSource().equals(about)) toolTip.setBounds(about.getBounds().x + 30,
				about.getBounds().y + 32, 100, 20);
		else if (e.getSource().equals(chat)) toolTip.setBounds(chat.getBounds().x + 30,
				chat.getBounds().y + 32, 100, 20);
	}
}
