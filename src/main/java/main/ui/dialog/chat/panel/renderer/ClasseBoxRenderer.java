/*
 * Draws each entry of an integer combo box as a small image chosen by the entry's value, with a
 * blank label for 0. A new JLabel is built on every call, and the selection and focus flags are
 * ignored, so entries get no highlight.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import main.support.RessourcesSupport;

public class ClasseBoxRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(final JList list,
			Object value, int index, final boolean isSelected,
			final boolean cellHasFocus) {
		JLabel label = null;
		// The index argument is replaced by the item's value because Swing passes -1 when painting
		// the closed box; value 4, for example, loads img/chat/4.gif.
		index = Integer.parseInt(value.toString());
		switch (index) {
		case 0:
			label = new JLabel(" "); //$NON-NLS-1$
			break;
		case 1:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/1.gif")); //$NON-NLS-1$
			break;
		case 2:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/2.gif")); //$NON-NLS-1$
			break;
		case 3:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/3.gif")); //$NON-NLS-1$
			break;
		case 4:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/4.gif")); //$NON-NLS-1$
			break;
		case 5:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/5.gif")); //$NON-NLS-1$
			break;
		case 6:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/6.gif")); //$NON-NLS-1$
			break;
		case 7:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/7.gif")); //$NON-NLS-1$
			break;
		case 8:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/8.gif")); //$NON-NLS-1$
			break;
		case 9:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/9.gif")); //$NON-NLS-1$
			break;
		case 10:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/11.gif")); //$NON-NLS-1$
			break;
		// Any value outside 0..10 leaves label null, and that is what the method returns.
		default:
			break;
		}

		return label;
	}

}
