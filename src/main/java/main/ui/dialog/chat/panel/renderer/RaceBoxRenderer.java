/*
 * Draws each integer item 0..20 of a combo box as an image, blank for 0. Each non-zero value maps
 * to a file named by a group number and a 0 or 1 suffix: odd values take suffix 0 and the
 * following even value takes suffix 1, so 1 and 2 share group 1. Groups run 1 to 8, then go to 10
 * and 11 for values 17..20.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import main.support.RessourcesSupport;

public class RaceBoxRenderer implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(final JList list,
			final Object value, final int index, final boolean isSelected,
			final boolean cellHasFocus) {

		JLabel label = null;

		// The value, not the index argument, picks the image because Swing passes -1 for the
		// closed box's display; String.valueOf turns a null value into "null", which makes
		// parseInt throw NumberFormatException.
		int temp = Integer.parseInt(String.valueOf(value));
		switch (temp) {
		case 0:
			label = new JLabel(" "); //$NON-NLS-1$
			break;
		case 1:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/1-0.gif")); //$NON-NLS-1$
			break;
		case 2:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/1-1.gif")); //$NON-NLS-1$
			break;
		case 3:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/2-0.gif")); //$NON-NLS-1$
			break;
		case 4:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/2-1.gif")); //$NON-NLS-1$
			break;
		case 5:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/3-0.gif")); //$NON-NLS-1$
			break;
		case 6:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/3-1.gif")); //$NON-NLS-1$
			break;
		case 7:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/4-0.gif")); //$NON-NLS-1$
			break;
		case 8:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/4-1.gif")); //$NON-NLS-1$
			break;
		case 9:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/5-0.gif")); //$NON-NLS-1$
			break;
		case 10:
			// Worked case: value 10 is even, so it takes suffix 1, and its group is 10 / 2 = 5,
			// giving 5-1.gif.
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/5-1.gif")); //$NON-NLS-1$
			break;
		case 11:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/6-0.gif")); //$NON-NLS-1$
			break;
		case 12:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/6-1.gif")); //$NON-NLS-1$
			break;
		case 13:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/7-0.gif")); //$NON-NLS-1$
			break;
		case 14:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/7-1.gif")); //$NON-NLS-1$
			break;
		case 15:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/8-0.gif")); //$NON-NLS-1$
			break;
		case 16:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/8-1.gif")); //$NON-NLS-1$
			break;
		case 17:
			// From here the group no longer equals (value + 1) / 2: that formula gives 9 for value
			// 17, but group 10 is loaded.
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/10-0.gif")); //$NON-NLS-1$
			break;
		case 18:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/10-1.gif")); //$NON-NLS-1$
			break;
		case 19:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/11-0.gif")); //$NON-NLS-1$
			break;
		case 20:
			label = new JLabel(RessourcesSupport.RES.getImageIcon("img/chat/11-1.gif")); //$NON-NLS-1$
			break;
		default:
			break;
		}

		// Returns a new label on each call, or null for values outside 0..20; isSelected and
		// cellHasFocus are not used, so the selected entry is not highlighted.
		return label;
	}

}
