package main.ui.dialog.chat.panel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Users of a tab, in the columns 0 race, 1 class, 2 level, 3 nick, 4 OS, 5 away.
 */
public class ChatTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final List<User> users = new ArrayList<User>();

	@Override
	public int getRowCount() {
		return users.size();
	}

	@Override
	public int getColumnCount() {
		// This count must match the six cases of getValueAt and setValueAt.
		return 6;
	}

	@Override
	public Object getValueAt(int row, int column) {
		User user = users.get(row);
		switch (column) {
		case 0:
			return user.race;
		case 1:
			return user.classe;
		case 2:
			return user.level;
		case 3:
			return user.nick;
		case 4:
			return user.os;
		default:
			// Column 5, and any column beyond it, reads the away flag.
			return user.away;
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		User user = users.get(row);
		switch (column) {
		case 0:
			// The value must already have the column's type, or the cast throws
			// ClassCastException.
			user.race = (Integer) value;
			break;
		case 1:
			user.classe = (Integer) value;
			break;
		case 2:
			user.level = (Integer) value;
			break;
		case 3:
			user.nick = (String) value;
			break;
		case 4:
			user.os = (Integer) value;
			break;
		default:
			user.away = (Boolean) value;
			break;
		}
		// The whole row changes, since the nick colour follows the class.
		fireTableRowsUpdated(row, row);
	}

	public void addUser(User user) {
		users.add(user);
		// The new user is always the last row, so only that index is reported.
		fireTableRowsInserted(users.size() - 1, users.size() - 1);
	}

	public void removeUser(int row) {
		users.remove(row);
		// Rows after the removed one move up by one.
		fireTableRowsDeleted(row, row);
	}

	/**
	 * The model row of the nick, or -1 when it has none.
	 */
	public int getUserRow(String nick) {
		for (int i = 0; i < users.size(); i++) {
			// Nicks are compared case-sensitively, and the first match is returned.
			if (users.get(i).nick.equals(nick)) {
				return i;
			}
		}
		return -1;
	}
}
