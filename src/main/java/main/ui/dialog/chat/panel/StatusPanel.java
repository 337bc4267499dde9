package main.ui.dialog.chat.panel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

import nordaria.events.IRCEvent;
import nordaria.events.NickListEvent;
import nordaria.listeners.IRCEventListener;

import main.support.LanguageSupport;

/**
 * Panel affichant l'état de la connexion au serveur de chat
 */
public class StatusPanel extends JPanel implements IRCEventListener {

	private static final long serialVersionUID = 6065498951477572554L;
	
	/**
	 * Label du nombre d'utilisateur connecté
	 */
	private JLabel userLabel;
	
	/**
	 * Label affichant si la connexion est faite ou non
	 */
	private JLabel connectedLabel;
	
	/**
	 * Nombre d'utilisateur connecté
	 */
	private int users;

	public StatusPanel() {
		super(new FlowLayout(FlowLayout.RIGHT));

		// -1 means the count is unknown; update shows UNKNOWN instead of a number.
		this.users = -1;

		this.add(new JLabel(LanguageSupport.CHAT_CONNECTION_STATE));
		this.add(this.connectedLabel = new JLabel(LanguageSupport.UNKNOWN));
		this.add(new JLabel(" | "));
		this.add(this.userLabel  = new JLabel(String.format(LanguageSupport.CHAT_USERS, LanguageSupport.UNKNOWN)));
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		g2d.setPaint(new GradientPaint(getWidth()/2, 0, Color.DARK_GRAY, getWidth()/2, getHeight(), Color.BLACK));
		g2d.fillRect(0, 0, getWidth(), getHeight());
	}

	/**
	 * Met a jour le panel avec les dernières informations
	 */
	private void update() {
		if (this.users == -1) {
			this.userLabel.setText(String.format(LanguageSupport.CHAT_USERS, LanguageSupport.UNKNOWN));	
		} else {
			this.userLabel.setText(String.format(LanguageSupport.CHAT_USERS, this.users));	
		}
	}

	/**
	 * Réinitialise le compteur d'utilisateur connecté
	 * @param count
	 * 		Nombre d'utilisateur connecté
	 */
	private void setUserCount(int count) {
		this.users = count;
	}

	/**
	 * Incrémente de 1 le compteur d'utilisateur
	 */
	private void incUserCount() {
		// Increments even from -1, so a JOIN before any nick list gives 0, not unknown.
		this.users = this.users + 1;
	}

	/**
	 * Décrémente de 1 le compteur d'utilisateur
	 */
	private void decUserCount() {
		this.users = this.users - 1;
		// The count never goes below 0; a QUIT while it is -1 turns unknown into 0.
		if (this.users < 0) {
			this.users = 0;
		}
	}

	/**
	 * Met a jour le label de connexion
	 * @param state
	 * 		Etat de connexion au serveur
	 */
	public void setConnected(connection_state state) {
		switch (state) {
			case trying:
				this.connectedLabel.setText(LanguageSupport.CHAT_TRYTO_CONNECT);
				this.connectedLabel.setForeground(Color.orange);
				break;
			case connected:
				this.connectedLabel.setText(LanguageSupport.CONNECT);
				this.connectedLabel.setForeground(Color.green);
				break;
			case disconnected:
				this.connectedLabel.setText(LanguageSupport.DISCONNECT);
				this.connectedLabel.setForeground(Color.red);
				break;
			default:
				break;
		}
	}

	@Override
	public void receiveEvent(IRCEvent e) {	
		switch (e.getType()) {
			case QUIT:
				this.decUserCount();
				break;

			case JOIN:
				this.incUserCount();
				break;

			case NICK_LIST_EVENT:
				NickListEvent event = (NickListEvent) e;

				// Le nombre d'utilisateur lors de la connexion sur le channel
				this.setUserCount(event.getNicks().size());
				break;

			case CONNECTION_LOST:
				// Going back to -1 shows the count as unknown until the next nick list arrives.
				this.setUserCount(-1);
				break;

			default:
				break;
		}

		this.update();
	}

	/**
	 * Représente l'état de connexion au serveur
	 */
	public enum connection_state {
		trying,
		connected,
		disconnected;
	}
}
