package main.ui.dialog.chat.panel.utils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

/**
 * Title of a closable tab: the tab's own title and a button that removes the tab.
 */
public class ButtonTabComponent extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private final JTabbedPane pane;

	public ButtonTabComponent(final JTabbedPane pane) {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.pane = pane;
		setOpaque(false);

		// The title is read from the pane on each paint, so it is the one of the tab this sits on.
		JLabel title = new JLabel() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getText() {
				// The index is -1 while this component is not set on any tab.
				int i = pane.indexOfTabComponent(ButtonTabComponent.this);
				return i == -1 ? "" : pane.getTitleAt(i) + " ";
			}
		};
		title.setForeground(UIManager.getColor("TabbedPane.foreground"));
		add(title);

		JButton close = new JButton("x");
		// A size of 17 by 17 with no margin keeps the button small beside the title.
		close.setPreferredSize(new Dimension(17, 17));
		close.setMargin(new Insets(0, 0, 0, 0));
		close.setContentAreaFilled(false);
		// The button is not focusable, so clicking it does not take focus away.
		close.setFocusable(false);
		close.addActionListener(this);
		add(close);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The index is looked up at click time, since other tabs may have been added or removed
		// since this was made.
		int i = pane.indexOfTabComponent(this);
		if (i != -1) {
			pane.remove(i);
		}
	}
}
