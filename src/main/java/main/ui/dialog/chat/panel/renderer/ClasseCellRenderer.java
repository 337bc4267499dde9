/*
 * Renders a table cell holding a number 0..10 as the matching image from the same img/chat set the
 * combo box renderer uses. One instance serves every cell in its column, so each call starts from
 * the superclass setup and then changes only what its case sets.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;
import main.support.RessourcesSupport;

public class ClasseCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass sets the colours and sets the text to value.toString(); cases 1..10 keep
		// that text, so the number appears beside its icon.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setToolTipText(LanguageSupport.CLASSE);
		// Removes the focus border the superclass may have set.
		setBorder(null);
		int classe = Integer.parseInt(value.toString());

		switch (classe) {
		case 0:
			// The icon persists on the shared renderer between cells, so case 0 clears it
			// explicitly; values above 10 keep whatever icon the previous cell left.
			setText(" "); //$NON-NLS-1$
			setIcon(null);
			break;
		case 1:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/1.gif")); //$NON-NLS-1$
			break;
		case 2:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/2.gif")); //$NON-NLS-1$
			break;
		case 3:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/3.gif")); //$NON-NLS-1$
			break;
		case 4:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/4.gif")); //$NON-NLS-1$
			break;
		case 5:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/5.gif")); //$NON-NLS-1$
			break;
		case 6:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/6.gif")); //$NON-NLS-1$
			break;
		case 7:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/7.gif")); //$NON-NLS-1$
			break;
		case 8:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/8.gif")); //$NON-NLS-1$
			break;
		case 9:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/9.gif")); //$NON-NLS-1$
			break;
		case 10:
			setIcon(RessourcesSupport.RES.getImageIcon("img/chat/11.gif")); //$NON-NLS-1$
			break;
		default:
			break;
		}
		return this;
	}

}
