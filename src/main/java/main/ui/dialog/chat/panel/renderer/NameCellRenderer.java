/*
 * Colours a table cell's nickname text by the number in column 1 of the same row, so this column
 * depends on the layout of that other column.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;

public class NameCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		setToolTipText(LanguageSupport.NICK);
		setBorder(null);
		// Column 1 is read through the view, so moving that column changes what is read, and its
		// value must parse as an int or NumberFormatException is thrown; for example 7 gives text
		// coloured (0, 78, 126).
		int classe = Integer.parseInt(table.getValueAt(row, 1).toString());

		setText(value.toString());

		switch (classe) {
		case 0:
			setForeground(Color.WHITE);
			break;
		case 1:
			setForeground(new Color(181, 149, 110));
			break;
		case 2:
			setForeground(new Color(202, 98, 135));
			break;
		case 3:
			setForeground(new Color(139, 156, 85));
			break;
		case 4:
			setForeground(new Color(203, 211, 90));
			break;
		case 5:
			setForeground(new Color(255, 255, 255));
			break;
		case 6:
			setForeground(new Color(140, 24, 45));
			break;
		case 7:
			setForeground(new Color(0, 78, 126));
			break;
		case 8:
			setForeground(new Color(84, 152, 189));
			break;
		case 9:
			setForeground(new Color(140, 127, 207));
			break;
		case 10:
			setForeground(new Color(255, 122, 0));
			break;
		// Values outside 0..10 keep the foreground the superclass set from the table or the
		// selection.
		default:
			break;
		}
		return this;
	}

}
