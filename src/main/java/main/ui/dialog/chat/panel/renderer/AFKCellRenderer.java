package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;

/**
 * Shows the away text for a user who is away, a blank cell otherwise.
 */
public class AFKCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// super sets the colours and selection for the row; the text and border are replaced after
		// it.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setToolTipText(LanguageSupport.AFK);
		setBorder(null);
		// A null or false value shows a single space.
		setText(Boolean.TRUE.equals(value) ? LanguageSupport.AFK : " "); //$NON-NLS-1$
		return this;
	}

}
