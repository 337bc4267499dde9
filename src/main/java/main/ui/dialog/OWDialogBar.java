/*
 * Provides a 29 px title bar for undecorated dialogs. It paints a stretched border image, shows
 * the application icon and the dialog's title on the left, and shows a close button on the right
 * unless the dialog is an UpdateDialog. The bar listens to its own mouse events to drag the
 * dialog: mousePressed records the pointer's screen position, and mouseDragged moves the dialog by
 * the offset from that position and then updates it. The title is read once in the constructor, so
 * the dialog must set its title before creating the bar.
 */
package main.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.support.RessourcesSupport;

public class OWDialogBar extends JPanel implements MouseListener, MouseMotionListener, ActionListener
{
    private static final long serialVersionUID = 1L;
    private int mouseX;
    private int mouseY;
    private JButton closeButton;
    private JDialog dialog;
    
    public OWDialogBar(JDialog d)
    {
        super();
        this.dialog = d;
        // Keeps whatever width the layout gives and fixes the height at 29 px.
        this.setPreferredSize(new Dimension(this.getPreferredSize().width, 29));
        this.setFocusable(true);
        this.setLayout(new BorderLayout());
        this.addMouseListener(this);
        this.addMouseMotionListener(this);

        this.add(this.generateWestPanel(), BorderLayout.WEST);
        this.add(this.generateEastPanel(), BorderLayout.EAST);
    }

    private JPanel generateWestPanel()
    {
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel icon = new JLabel(RessourcesSupport.APP_IMG_ICON);
        p.add(icon);
        // Read once; a later setTitle on the dialog does not change this label.
        JLabel title = new JLabel(this.dialog.getTitle());
        title.setFont(new Font("Arial", Font.BOLD, 12));
        title.setForeground(Color.white);
        p.add(title);

        return p;
    }

    private JPanel generateEastPanel()
    {
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setLayout(new FlowLayout(FlowLayout.LEFT));

        // The update dialog cannot be closed while it is running
        if (!(this.dialog instanceof UpdateDialog))
        {
            this.closeButton = new JButton();
            this.closeButton.setContentAreaFilled(false);
            this.closeButton.setFocusPainted(false);
            this.closeButton.setBorderPainted(false);
            // The button is 20 x 20 px, and its look comes only from the normal, rollover and
            // pressed icons.
            this.closeButton.setPreferredSize(new Dimension(20, 20));
            this.closeButton.setIcon(RessourcesSupport.CLOSE_BT_ICON_NORMAL);
            this.closeButton.setRolloverIcon(RessourcesSupport.CLOSE_BT_ICON_SELECT);
            this.closeButton.setPressedIcon(RessourcesSupport.CLOSE_BT_ICON_PRESSED);
            this.closeButton.addActionListener(this);
            p.add(this.closeButton);
        }

        return p;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        g.drawImage(RessourcesSupport.APP_TITLE_BORDER, 0, 0, this.getWidth(), this.getHeight(), this);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource().equals(this.closeButton))
        {
            // Disposes the dialog directly, without going through its default close operation.
            this.dialog.dispose();
        }
    }

    public void mousePressed(MouseEvent e)
    {
        // Screen coordinates are used because the bar moves with the dialog, so coordinates
        // relative to the component would shift during a drag.
        this.mouseX = e.getXOnScreen();
        this.mouseY = e.getYOnScreen();
        // Shows a move cursor while the button is held; mouseReleased restores the default cursor.
        this.setCursor(new Cursor(Cursor.MOVE_CURSOR));
    }

    public void mouseReleased(MouseEvent e)
    {
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseEntered(MouseEvent e)
    {
        // Takes focus as soon as the pointer enters the bar.
        this.requestFocus();
    }

    public void mouseDragged(MouseEvent e)
    {
        // Move the dialog by the distance the mouse travelled since the last event
        Point location = this.dialog.getLocationOnScreen();
        this.dialog.setLocation(location.x + (e.getXOnScreen() - this.mouseX), location.y + (e.getYOnScreen() - this.mouseY));
        // Example: pressed at (100, 50) and dragged to (110, 55) moves the dialog by (+10, +5) and
        // stores (110, 55), so the next drag event adds only the new motion.
        this.mouseX = e.getXOnScreen();
        this.mouseY = e.getYOnScreen();
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {
    }
}
