/*
 * Draws a 29-pixel bar over the top of OWLauncher.FRAME, painted with the title border image: the
 * frame's title and application icon on the left, the minimise and close buttons on the right. A
 * press on the bar remembers where in the bar it landed, and each drag then moves the frame so
 * that point follows the pointer. OWLauncher.FRAME must already exist when the bar is built, since
 * its title is read then.
 */
package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.support.RessourcesSupport;

/**
 * Title bar of the launcher frame on Windows, where the frame is undecorated: icon, title,
 * minimise and close buttons, and a drag on the bar moves the frame.
 */
public class OWFrameBar extends JPanel implements ActionListener
{
	private static final long serialVersionUID = 1L;
	private JButton miniButton;
	private JButton closeButton;
	private int pressX;
	private int pressY;

	public OWFrameBar()
	{
		super(new BorderLayout());
		// Only the height is fixed; the width stays whatever the layout asks for, and the frame's
		// layout stretches it.
		setPreferredSize(new Dimension(getPreferredSize().width, 29));
		MouseAdapter drag = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Offset of the press inside the bar: pressed at (100, 10) and dragged to screen
				// point (500, 300), the frame is placed at (400, 290).
				pressX = e.getX();
				pressY = e.getY();
			}

			public void mouseDragged(MouseEvent e)
			{
				OWLauncher.FRAME.setLocation(e.getXOnScreen() - pressX, e.getYOnScreen() - pressY);
			}
		};
		// The press arrives through the mouse listener and the drags through the motion listener,
		// so the adapter is registered as both.
		addMouseListener(drag);
		addMouseMotionListener(drag);

		JPanel west = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Not opaque, so the border image painted by the bar shows behind the label; the east
		// panel does the same.
		west.setOpaque(false);
		// The title is copied once here; a later change of the frame's title does not reach this
		// label.
		JLabel title = new JLabel(OWLauncher.FRAME.getTitle(), RessourcesSupport.APP_IMG_ICON, JLabel.LEFT);
		title.setFont(new Font("Arial", Font.BOLD, 12));
		title.setForeground(Color.white);
		west.add(title);
		add(west, BorderLayout.WEST);

		JPanel east = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		east.setOpaque(false);
		east.add(miniButton = createButton(RessourcesSupport.MINI_BT_ICON_NORMAL, RessourcesSupport.MINI_BT_ICON_SELECT, RessourcesSupport.MINI_BT_ICON_PRESSED));
		east.add(closeButton = createButton(RessourcesSupport.CLOSE_BT_ICON_NORMAL, RessourcesSupport.CLOSE_BT_ICON_SELECT, RessourcesSupport.CLOSE_BT_ICON_PRESSED));
		add(east, BorderLayout.EAST);
	}

	private JButton createButton(Icon normal, Icon select, Icon pressed)
	{
		JButton b = new JButton(normal);
		b.setRolloverIcon(select);
		b.setPressedIcon(pressed);
		b.setContentAreaFilled(false);
		b.setFocusPainted(false);
		b.setBorderPainted(false);
		b.setPreferredSize(new Dimension(20, 20));
		// Both buttons report to this bar, and actionPerformed tells them apart by the event
		// source.
		b.addActionListener(this);
		return b;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// The image is stretched over the whole bar, and nothing else is drawn behind the
		// children.
		g.drawImage(RessourcesSupport.APP_TITLE_BORDER, 0, 0, getWidth(), getHeight(), this);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(miniButton)) OWLauncher.FRAME.setExtendedState(JFrame.ICONIFIED);
		// Closing goes through the frame's own close operation: hidden with a tray, ended without.
		else if (e.getSource().equals(closeButton)) OWLauncher.FRAME.dispatchEvent(new WindowEvent(OWLauncher.FRAME, WindowEvent.WINDOW_CLOSING));
	}
}
