package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws each level of the combo as its number; 0, no level, is blank like the other boxes' 0.
 */
public class LevelBoxRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(final JList list,
			final Object value, final int index, final boolean isSelected,
			final boolean cellHasFocus) {
		// The value is parsed through its text, so an Integer or a numeric String both work, while
		// other text throws NumberFormatException.
		int level = Integer.parseInt(String.valueOf(value));
		// A new label is made on each call, and no selection colours are applied.
		return new JLabel(level == 0 ? " " : String.valueOf(level)); //$NON-NLS-1$
	}

}
