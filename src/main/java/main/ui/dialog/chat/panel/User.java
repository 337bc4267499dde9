package main.ui.dialog.chat.panel;

/**
 * One row of the user table: a nick and what its info line told of the player.
 */
public class User {

	/**
	 * The fields are package-private and written by ChatTableModel; a level of 0 shows as a blank
	 * cell.
	 */
	String nick;
	int race;
	int classe;
	int level;
	int os;
	boolean away;

	public User(String nick) {
		this.nick = nick;
	}
}
