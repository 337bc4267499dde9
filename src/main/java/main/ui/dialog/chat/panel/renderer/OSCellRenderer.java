/*
 * Shows a platform icon in a table cell for codes 1..3, the codes UserPanel.getOS returns, and a
 * blank for 0.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;
import main.support.RessourcesSupport;

public class OSCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setToolTipText(LanguageSupport.OS);
		setBorder(null);
		int os = Integer.parseInt(value.toString());

		switch (os) {
		case 0:
			setText(" "); //$NON-NLS-1$
			// The renderer is shared across cells, so an icon left by an earlier row must be
			// cleared here; codes 1..3 keep the superclass text, the digit, beside the icon.
			setIcon(null);
			break;
		case 1:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/win.png")); //$NON-NLS-1$
			break;
		case 2:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/linux.png")); //$NON-NLS-1$
			break;
		case 3:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/mac.png")); //$NON-NLS-1$
			break;
		default:
			break;
		}
		return this;
	}

}
