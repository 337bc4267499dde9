/*
 * Renders a table cell holding a race number as an icon. The cell value is parsed as an int and
 * mapped to one of twenty GIFs loaded through RessourcesSupport.RES, or to a blank cell for 0. The
 * superclass call sets colours and text first; this method then adds the tooltip, removes the
 * border and picks the icon, returning the same shared component for each cell.
 */
package main.ui.dialog.chat.panel.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import main.support.LanguageSupport;
import main.support.RessourcesSupport;

/**
 * Extension de {@link DefaultTableCellRenderer} permettant d'afficher l'icône de la race des autres utilisateurs.
 */
public class RaceCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Must run first: it applies the selection colours and sets the cell text to value.toString(),
    // which the later steps then adjust; for values 1 to 20 that number text stays beside the
    // icon.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setToolTipText(LanguageSupport.RACE);
    // Overrides the border the superclass chose, so a focused cell shows no focus frame.
    setBorder(null);
    
    // Race
    int race = Integer.parseInt(value.toString());
    // value must be non-null and its text an integer; a null throws NullPointerException and other
    // text throws NumberFormatException before any icon is chosen. Odd values 2k-1 load k-0.gif
    // and even values 2k load k-1.gif for k up to 8, so 5 gives 3-0.gif; values 17 to 20 continue
    // with 10 and 11.
    switch (race) {
      // Aucune 
      case 0:
        // The same renderer instance draws every cell, so the icon left by an earlier row is
        // cleared here and the digit is replaced by a space.
        setText(" ");
        setIcon(null);
        break;
        
      case 1:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/1-0.gif"));
        break;
        
      case 2:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/1-1.gif"));
        break;
        
      case 3:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/2-0.gif"));
        break;
        
      case 4:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/2-1.gif"));
        break;
        
      case 5:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/3-0.gif"));
        break;

      case 6:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/3-1.gif"));
        break;
        
      case 7:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/4-0.gif"));
        break;
        
      case 8:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/4-1.gif"));
        break;
        
      case 9:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/5-0.gif"));
        break;
        
      case 10:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/5-1.gif"));
        break;
 
      case 11:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/6-0.gif"));
        break;
        
      case 12:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/6-1.gif"));
        break;
        
      case 13:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/7-0.gif"));
        break;
        
      case 14:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/7-1.gif"));
        break;
        
      case 15:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/8-0.gif"));
        break;
        
      case 16:
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/8-1.gif"));
        break;
        
      case 17:         // 10-0
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/10-0.gif"));
        break;
        
      case 18:         // 10-1
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/10-1.gif"));
        break;
        
      case 19:         // 11-0
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/11-0.gif"));
        break;
        
      case 20:         // 11-1
        setIcon(RessourcesSupport.RES.getImageIcon("img/chat/11-1.gif"));
        break;
        
      default:
        break;
    }
    // Returns this one label, reconfigured for each cell as the table paints them one after
    // another.
    return this;
  }
}
