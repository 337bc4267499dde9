package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;

/**
 * Shows the level as a number; 0, a level not told, shows a blank cell.
 */
public class LevelCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// super has already set the number as the text, so only 0 is replaced below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setToolTipText(LanguageSupport.LEVEL);
		setBorder(null);
		// The value must be non-null and read as an integer.
		if (Integer.parseInt(value.toString()) == 0) {
			setText(" "); //$NON-NLS-1$
		}
		return this;
	}

}
