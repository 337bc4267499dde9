/*
 * Builds the chat dialog's top bar, where the user picks a nickname and three numbered choices,
 * then connects or disconnects. Each input is seeded from ChatDialog.CHAT_PREF at construction and
 * written back on every edit, so the last choices are kept in the stored preferences. The single
 * submit button calls chatDialog.doConnect or doDisconnect depending on isConnect. Only IRC events
 * change that flag: CONNECT_COMPLETE joins a fixed channel and relabels the button, JOIN_COMPLETE
 * locks the inputs, and CONNECTION_LOST restores both. The getters expose the current values to
 * callers.
 */
package main.ui.dialog.chat.panel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import nordaria.events.IRCEvent;
import nordaria.events.NickChangeEvent;
import nordaria.listeners.IRCEventListener;

import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.ui.dialog.chat.ChatDialog;
import main.ui.dialog.chat.panel.renderer.ClasseBoxRenderer;
import main.ui.dialog.chat.panel.renderer.LevelBoxRenderer;
import main.ui.dialog.chat.panel.renderer.RaceBoxRenderer;
import main.ui.utils.XButton;

public class UserPanel extends JPanel implements KeyListener, ActionListener,
		IRCEventListener {

	private static final long serialVersionUID = -1972219463476541220L;

	private JTextField nicknameField;
	private JComboBox raceBox;
	private JComboBox classeBox;
	private JComboBox levelBox;
	private XButton submitButton;

	private ChatDialog chatDialog;

	/**
	 * Set true on CONNECT_COMPLETE and false on CONNECTION_LOST; clicking submit before either
	 * event arrives still calls doConnect.
	 */
	private boolean isConnect = false;

	public UserPanel(ChatDialog chatDialog) {
		super(new FlowLayout(FlowLayout.CENTER));
		this.setOpaque(false);
		this.chatDialog = chatDialog;

		JLabel nicknameLabel = new JLabel(LanguageSupport.NICK);
		initNicknameField();
		JLabel raceLabel = new JLabel(LanguageSupport.RACE);
		initRaceBox();
		JLabel classeLabel = new JLabel(LanguageSupport.CLASSE);
		initClasseBox();
		JLabel levelLabel = new JLabel(LanguageSupport.LEVEL);
		initLevelBox();

		initSubmitButton();
		
		// FlowLayout places components left to right in the order they are added, wrapping when
		// the panel is too narrow.
		add(nicknameLabel);
		add(nicknameField);
		add(raceLabel);
		add(raceBox);
		add(classeLabel);
		add(classeBox);
		add(levelLabel);
		add(levelBox);
		add(submitButton);

	}

	private void initNicknameField() {
		nicknameField = new JTextField(10);
		// Restores the saved nickname, or an empty field when none is stored; the key listener
		// added next keeps the preference in step.
		nicknameField.setText(ChatDialog.CHAT_PREF.get("nickname", ""));
		nicknameField.addKeyListener(this);
	}

	private void initRaceBox() {
		// Items are the Integers 0..20, so the selected index equals the value the renderer draws
		// and the number saved in preferences.
		Object temp[] = new Object[21];
		for (int i = 0; i < 21; i++) {
			temp[i] = i;
		}
		raceBox = new JComboBox(temp);
		raceBox.setRenderer(new RaceBoxRenderer());
		// The selection is restored before the listener is added, so restoring does not write the
		// value straight back; a stored index outside the item range makes setSelectedIndex throw
		// IllegalArgumentException.
		raceBox.setSelectedIndex(ChatDialog.CHAT_PREF.getInt("race", 0));
		raceBox.addActionListener(this);
	}

	private void initClasseBox() {
		Object temp[] = new Object[11];
		for (int i = 0; i < 11; i++) {
			temp[i] = i;
		}
		classeBox = new JComboBox(temp);
		classeBox.setRenderer(new ClasseBoxRenderer());
		classeBox.setSelectedIndex(ChatDialog.CHAT_PREF.getInt("classe", 0));
		classeBox.addActionListener(this);
	}

	private void initLevelBox() {
		Object temp[] = new Object[81];
		for (int i = 0; i < 81; i++) {
			temp[i] = i;
		}
		levelBox = new JComboBox(temp);
		levelBox.setRenderer(new LevelBoxRenderer());
		levelBox.setSelectedIndex(ChatDialog.CHAT_PREF.getInt("level", 0));
		// Fixes the width at 40 pixels while keeping the height the look and feel computed.
		levelBox.setPreferredSize(new Dimension(40, levelBox
				.getPreferredSize().height));
		levelBox.addActionListener(this);
	}

	private void initSubmitButton() {
		submitButton = new XButton(LanguageSupport.CONNECT);
		submitButton.addActionListener(this);
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Saves the whole field, untrimmed, on every key release; getNickname trims when reading.
		if (e.getSource().equals(this.nicknameField))
			ChatDialog.CHAT_PREF.put("nickname", nicknameField.getText());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(this.classeBox))
			ChatDialog.CHAT_PREF.putInt("classe", classeBox.getSelectedIndex());
		else if (e.getSource().equals(this.raceBox))
			ChatDialog.CHAT_PREF.putInt("race", raceBox.getSelectedIndex());
		else if (e.getSource().equals(this.levelBox))
			ChatDialog.CHAT_PREF.putInt("level", levelBox.getSelectedIndex());
		else if (e.getSource().equals(this.submitButton)) {
			// The same button toggles, and isConnect decides which way.
			if (!isConnect)
				chatDialog.doConnect();
			else
				chatDialog.doDisconnect();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Stretches the NORTH image over the whole panel on each paint; with setOpaque(false) no
		// background fill happens first.
		Graphics2D g2d = (Graphics2D) g;

		g2d.drawImage(RessourcesSupport.NORTH, 0, 0, this.getWidth(),
				this.getHeight(), this);

	}

	@Override
	public void setEnabled(boolean b) {
		// Skips submitButton so the user can still disconnect while the inputs are locked after
		// JOIN_COMPLETE; super.setEnabled is not called, so the panel's own flag stays unchanged.
		for (Component c : this.getComponents())
			if (!c.equals(submitButton))
				c.setEnabled(b);
	}

	@Override
	public void receiveEvent(IRCEvent e) {
		switch (e.getType()) {
		case NICK_CHANGE:
			NickChangeEvent nce = (NickChangeEvent) e;
			// Follows a rename only when the old nick matches the trimmed field text; setText
			// fires no key event, so the saved preference keeps the old name.
			if (nce.getOldNick().equals(nicknameField.getText().trim()))
				nicknameField.setText(nce.getNewNick());
			break;
		case CONNECT_COMPLETE:

			submitButton.setText(LanguageSupport.DISCONNECT);
			// Joins the fixed channel as soon as the connection completes; the inputs stay
			// editable until JOIN_COMPLETE arrives.
			e.getSession().join("#openwow"); //$NON-NLS-1$
			isConnect = true;
			break;
		case JOIN_COMPLETE:
			setEnabled(false);
			break;
		case CONNECTION_LOST:
			submitButton.setText(LanguageSupport.CONNECT);
			isConnect = false;
			setEnabled(true);
			break;
		default:
			break;
		}
	}

	public String getNickname() {
		return nicknameField.getText().trim();
	}

	public int getRace() {
		return raceBox.getSelectedIndex();
	}

	public int getClasse() {
		return classeBox.getSelectedIndex();
	}

	public int getLevel() {
		return levelBox.getSelectedIndex();
	}

	/**
	 * Returns 1 for Windows, 2 for Linux, 3 for Mac and 0 otherwise, matched by prefix of the
	 * os.name property (for example "Mac OS X" gives 3); these are the codes OSCellRenderer draws.
	 */
	public int getOS() {
		String name = System.getProperty("os.name"); //$NON-NLS-1$
		if (name.startsWith("Win")) //$NON-NLS-1$
			return 1;
		if (name.startsWith("Linux")) //$NON-NLS-1$
			return 2;
		if (name.startsWith("Mac")) //$NON-NLS-1$
			return 3;

		return 0;
	}

}
