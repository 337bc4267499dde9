/*
 * Builds one channel's chat view: a timestamped message pane and a narrow user table side by side,
 * above a message field and a send button. The send button is enabled only while the trimmed field
 * text is non-empty. Pressing Enter in the field clicks the button, which sends text starting with
 * "/" raw and other text to the channel, then shows it under the own nick and clears the field.
 * Callers keep the user table current by nick through addUser, removeUser and the change methods,
 * each of which looks up the model row first and does nothing when the nick is absent. A right
 * click on a selected user row opens a popup whose items depend on whether that row is the own
 * nick.
 */
package main.ui.dialog.chat.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableRowSorter;

import nordaria.Channel;

import main.support.LanguageSupport;
import main.ui.dialog.chat.ChatDialog;
import main.ui.dialog.chat.panel.renderer.AFKCellRenderer;
import main.ui.dialog.chat.panel.renderer.ClasseCellRenderer;
import main.ui.dialog.chat.panel.renderer.LevelCellRenderer;
import main.ui.dialog.chat.panel.renderer.NameCellRenderer;
import main.ui.dialog.chat.panel.renderer.OSCellRenderer;
import main.ui.dialog.chat.panel.renderer.RaceCellRenderer;
import main.ui.dialog.chat.panel.utils.XTextPane;
import main.ui.utils.XButton;

/**
 * Registers itself on its own field, button, menu items and table, so the action and key handlers
 * tell these apart by event source.
 */
public class ChatTab extends JPanel implements KeyListener, ActionListener, MouseListener {

	private static final long serialVersionUID = -2094851311105397311L;

	/**
	 * TextPane
	 */
	protected XTextPane textPane;

	/**
	 * Model de la table des utilisateurs
	 */
	protected ChatTableModel userTableModel;

	/**
	 * TextField de message
	 */
	protected JTextField messageField;

	/**
	 * Boutton envoyé le message saisie dans le field
	 */
	protected XButton sendButton;

	protected ChatDialog chatDialog;

	protected Channel channel;

	protected JPopupMenu popMenu;

	protected JMenuItem privateMessageItem;
	protected JMenuItem awayItem;

	protected JTable table;

	protected ChatPanel chatPanel;

	/**
	 * The center and south panels create textPane, table, messageField and sendButton, so no
	 * method that uses them can run before this constructor finishes.
	 */
	public ChatTab(ChatDialog chatDialog, ChatPanel chatPanel, Channel channel) {
		this.channel = channel;
		this.chatPanel = chatPanel;
		this.chatDialog = chatDialog;

		this.setLayout(new BorderLayout());

		this.initPopMenu();
		this.add(this.generateCenterPanel(), BorderLayout.CENTER);

		this.add(this.generateSouthPanel(), BorderLayout.SOUTH);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Relies on generateSouthPanel having created the field and button. Enabling also enables
		// the send button when the field is empty; the button is checked again only on the next
		// key release or send.
		this.messageField.setEnabled(enabled);
		this.sendButton.setEnabled(enabled);

		super.setEnabled(enabled);
	}

	private void initPopMenu() {
		this.popMenu = new JPopupMenu();
		this.privateMessageItem = new JMenuItem("Envoyer message priv\u00e9");
		this.privateMessageItem.addActionListener(this);
		this.awayItem = new JMenuItem("Absent");
		this.awayItem.addActionListener(this);

		// add(String) creates a plain item with no listener, so choosing this title entry does
		// nothing.
		this.popMenu.add("Menu contextuel");
		this.popMenu.addSeparator();
		this.popMenu.add(this.privateMessageItem);
		this.popMenu.add(this.awayItem);
	}

	private JComponent generateSouthPanel() {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT)) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void paintComponent(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;
				// Both gradient points share the center x, so the color changes only vertically,
				// from dark gray at the top to black at the bottom, and the fill covers the whole
				// panel.
				g2d.setPaint(new GradientPaint(getWidth() / 2, 0, Color.DARK_GRAY, getWidth() / 2, getHeight(), Color.BLACK));
				g2d.fillRect(0, 0, getWidth(), getHeight());
			}
		};
		p.setBackground(Color.BLACK);

		JLabel yourMessageLabel = new JLabel(LanguageSupport.MESSAGE);

		this.messageField = new JTextField(50);
		this.messageField.addKeyListener(this);
		this.messageField.addActionListener(this);
		// Field and button start disabled and become usable only through setEnabled(true).
		this.messageField.setEnabled(false);

		this.sendButton = new XButton(LanguageSupport.SEND);
		this.sendButton.addActionListener(this);
		this.sendButton.setEnabled(false);

		p.add(yourMessageLabel);
		p.add(this.messageField);
		p.add(this.sendButton);

		return p;
	}

	private JComponent generateCenterPanel() {
		JSplitPane splitPane = new JSplitPane();

		// On resize, 80% of any extra width goes to the message pane and 20% to the user list.
		splitPane.setResizeWeight(0.8);

		splitPane.setLeftComponent(new JScrollPane(this.textPane = new XTextPane()));

		JScrollPane jsp = null;
		// Going by the renderers and change methods, the model's columns are race, class, level,
		// nick, OS and away state; column 3 holds the nick that every lookup uses.
		splitPane.setRightComponent(jsp = new JScrollPane(this.table = new JTable(this.userTableModel = new ChatTableModel())));
		// Only the width is overridden: 75 pixels keeps the user list narrow, and the default
		// height is kept.
		jsp.setPreferredSize(new Dimension(75, jsp.getPreferredSize().height));

		jsp.getViewport().setBackground(Color.BLACK);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setShowGrid(false);
		// With no header, users cannot click a column to sort; sorting is set up on the sorter
		// below.
		table.setTableHeader(null);

		table.getColumnModel().getColumn(0).setCellRenderer(new RaceCellRenderer());
		table.getColumnModel().getColumn(1).setCellRenderer(new ClasseCellRenderer());
		table.getColumnModel().getColumn(2).setCellRenderer(new LevelCellRenderer());
		table.getColumnModel().getColumn(3).setCellRenderer(new NameCellRenderer());
		table.getColumnModel().getColumn(4).setCellRenderer(new OSCellRenderer());
		table.getColumnModel().getColumn(5).setCellRenderer(new AFKCellRenderer());
		
		table.setBackground(Color.BLACK);
		table.setForeground(Color.WHITE);
		table.setSelectionForeground(Color.WHITE);
		table.setSelectionBackground(Color.DARK_GRAY);

		// Equal minimum and maximum widths pin these columns; column 3 is left free, so the nick
		// takes the remaining width.
		setColumnSize(table, 0, 20);
		setColumnSize(table, 1, 20);
		setColumnSize(table, 2, 25);
		setColumnSize(table, 4, 20);
		setColumnSize(table, 5, 25);

		table.setAutoCreateRowSorter(true);

		TableRowSorter<ChatTableModel> sorter = new TableRowSorter<ChatTableModel>(this.userTableModel);
		// Replaces the sorter that setAutoCreateRowSorter has just created, so the sortable flags
		// below apply to this one.
		table.setRowSorter(sorter);

		// Il ne nous faut que le sorter par rapport au nom.
		sorter.setSortable(0, false);
		sorter.setSortable(1, false);
		sorter.setSortable(2, false);
		
		sorter.setSortable(3, true);
		// Re-sorting after model updates means view row numbers can shift whenever a user joins,
		// leaves or is renamed, so the selection is read through the table's view coordinates.
		sorter.setSortsOnUpdates(true);
		
		sorter.setSortable(4, false);
		sorter.setSortable(5, false);

		table.addMouseListener(this);

		return splitPane;
	}

	/**
	 * The maximum is set before the minimum; with equal values the column width ends up fixed at
	 * size either way.
	 */
	private void setColumnSize(JTable table, int columnIndex, int size) {
		table.getColumnModel().getColumn(columnIndex).setMaxWidth(size);
		table.getColumnModel().getColumn(columnIndex).setMinWidth(size);
	}

	/**
	 * The leading escape codes style the timestamp, and the reset code after it keeps that style
	 * off the message. For example, "hello" becomes "[02:05:09 PM] hello" plus those codes and a
	 * newline.
	 */
	public void append(String text) {
		this.textPane.insertText(new StringBuilder()
		.append("\u001b[0m\u001b[38m\u001b[3m").append("[").append(now()).append("] ")
		.append("\u001b[0m").append(text).append("\n")
		.toString());
	}

	/**
	 * Uses the same layout as append(text), with the nick placed between a blue color code and a
	 * reset, followed by ": " and the text.
	 */
	public void append(String nick, String text) {
		this.textPane.insertText(new StringBuilder()
		.append("\u001b[0m\u001b[38m\u001b[3m").append("[").append(now()).append("] ")
		.append("\u001b[0m").append("\u001b[34m").append(nick).append("\u001b[0m").append(": ").append(text).append("\n")
		.toString());
	}

	private String now() {
		// The pattern gives a 12-hour clock with an AM/PM marker, so 14:05:09 prints as 02:05:09
		// PM.
		SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
		return df.format(new Date());
	}

	/**
	 * The row is added first, and only the own nick's row is then filled from the user panel's
	 * race, class, level and OS.
	 */
	public void addUser(String name) {
		this.userTableModel.addUser(new User(name));
		
		if (name.equals(chatDialog.getNick())) {
			this.changeRace(name, this.chatDialog.getUserPanel().getRace());
			this.changeClasse(name, this.chatDialog.getUserPanel().getClasse());
			this.changeLevel(name, this.chatDialog.getUserPanel().getLevel());
			this.changeOS(name, this.chatDialog.getUserPanel().getOS());
		}
	}

	/**
	 * getUserRow returns -1 for an unknown nick; in that case nothing is removed and false is
	 * returned.
	 */
	public boolean removeUser(String name) {
		int row = this.userTableModel.getUserRow(name);
		if (row != -1) {
			this.userTableModel.removeUser(row);
			return true;
		}
		return false;
	}

	public boolean containUser(String name) {
		int row = this.userTableModel.getUserRow(name);
		if (row != -1) {
			return true;
		}
		return false;
	}

	/*
	 * KeyListener
	 */
	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getSource().equals(this.messageField)) {
			// Whitespace-only text counts as empty, so "   " keeps the button disabled.
			if (this.messageField.getText().trim().length() > 0) {
				this.sendButton.setEnabled(true);
			} else {
				this.sendButton.setEnabled(false);
			}
		}
	}

	/*
	 * ActionListener
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(this.sendButton)) {
			String msg = this.messageField.getText().trim();
			// For example, "/join #x" goes to sendRaw unchanged, while "hi" is sent to this tab's
			// channel; both are shown locally under the own nick.
			if (msg.startsWith("/")) {
				this.chatDialog.sendRaw(msg);
			} else {
				this.chatDialog.sendMessage(this.channel, msg);
			}
			this.append(this.chatDialog.getNick(), msg);
			this.reinitMessageField();
		} else if (e.getSource().equals(this.messageField)) {
			// doClick on a disabled button fires no action, so pressing Enter with an empty field
			// sends nothing.
			this.sendButton.doClick();
		} else if (e.getSource().equals(this.privateMessageItem) && this.table.getSelectedRow() != -1) {
			// Takes the nick from column 3 of the selected view row; getValueAt works in view
			// coordinates, so this matches the sorted order. A list update may have cleared the
			// selection, and then no tab opens.
			this.chatPanel.addPrivateTab(this.table.getValueAt(this.table.getSelectedRow(), 3).toString(), true);
		} else if (e.getSource().equals(this.awayItem)) {
			// mouseClicked enables the away item only on the own row, so this runs only from that
			// menu.
			this.chatDialog.setAway();
		}
	}

	/**
	 * getUserRow gives a model row, which matches calling setValueAt on the model directly, so no
	 * view conversion is needed.
	 */
	public void changeUserNick(String old, String nick) {
		int row = this.userTableModel.getUserRow(old);
		if (row != -1) {
			this.userTableModel.setValueAt(nick, row, 3);
		}
	}

	/**
	 * Each change method writes one model column for the nick: away state 5, race 0, class 1,
	 * level 2, OS 4; unknown nicks are ignored.
	 */
	public void changeAway(String nick, boolean away) {
		int row = this.userTableModel.getUserRow(nick);
		if (row != -1) {
			this.userTableModel.setValueAt(away, row, 5);
		}
	}

	public void changeRace(String nick, int race) {
		int row = this.userTableModel.getUserRow(nick);
		if (row != -1) {
			this.userTableModel.setValueAt(race, row, 0);
		}
	}

	public void changeClasse(String nick, int classe) {
		int row = this.userTableModel.getUserRow(nick);
		if (row != -1) {
			this.userTableModel.setValueAt(classe, row, 1);
		}
	}

	public void changeLevel(String nick, int level) {
		int row = this.userTableModel.getUserRow(nick);
		if (row != -1) {
			this.userTableModel.setValueAt(level, row, 2);
		}
	}

	public void changeOS(String nick, int os) {
		int row = this.userTableModel.getUserRow(nick);
		if (row != -1) {
			this.userTableModel.setValueAt(os, row, 4);
		}
	}

	/**
	 * Clearing the field also disables the button, matching the rule that keyReleased keeps.
	 */
	protected void reinitMessageField() {
		this.messageField.setText("");
		this.sendButton.setEnabled(false);
	}

	/*
	 * MouseListener
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		// The menu choice depends on the current selection: on the own row only "away" is offered,
		// on others only private message. With no row selected no menu shows.
		if(e.getButton() == MouseEvent.BUTTON3 && this.table.getSelectedRow() != -1) {
			// Compares the nick in column 3 of the selected view row with the own nick.
			if (this.table.getValueAt(this.table.getSelectedRow(), 3).toString().equals(this.chatDialog.getNick())) {
				this.awayItem.setEnabled(true);
				this.privateMessageItem.setEnabled(false);
			} else {
				this.awayItem.setEnabled(false);
				this.privateMessageItem.setEnabled(true);
			}
			// The coordinates are relative to the table, so the menu opens at the click point.
			this.popMenu.show(this.table, e.getX(), e.getY());
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}
}
