/*
 * Private conversation tab for one nick, built on ChatTab with a null channel. Every sent line,
 * even one starting with "/", goes to sendPrivateMessage for that nick and is then shown and
 * cleared; right clicks do nothing.
 */
package main.ui.dialog.chat.panel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import main.ui.dialog.chat.ChatDialog;

public class ChatTabPrivate extends ChatTab {

	private static final long serialVersionUID = 1L;
	private String nick;
	
	public ChatTabPrivate(ChatDialog chatDialog, ChatPanel chatPanel, String nick) {
		super(chatDialog, chatPanel, null);

		// nick is set only after super returns, so it is still null during ChatTab's constructor.
		this.nick = nick;
		this.table.remove(this.popMenu);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(this.sendButton)) {
			String msg = this.messageField.getText().trim();
			this.chatDialog.sendPrivateMessage(nick, msg);
			this.append(this.chatDialog.getNick(), msg);
			this.reinitMessageField();
		} else if (e.getSource().equals(this.messageField)) {
			this.sendButton.doClick();
		} else if (e.getSource().equals(this.privateMessageItem)) {
			
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}
}
