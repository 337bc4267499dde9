/*
 * Builds an undecorated launcher frame with an OWFrameBar in its north slot and a listener on
 * windowClosing. It then drives the bar with hand-made mouse events and button clicks, checking
 * that a drag moves the frame, the first button iconifies it and the second makes the frame start
 * closing.
 */
package main;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static main.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * The frame's own title bar, as Windows shows it on the undecorated frame.
 */
public class OWFrameBarTest
{
	@Test
	public void theBarMovesMinimisesAndClosesTheFrame() throws Exception
	{
		// A one-element array, because the anonymous listener can only capture an effectively
		// final local and must still record the close.
		boolean[] closing = new boolean[1];
		OWFrameBar bar = onEdt(() -> {
			OWLauncher.FRAME.setTitle("Open Wow Launcher  0.21");
			OWLauncher.FRAME.setUndecorated(true);
			OWLauncher.FRAME.setSize(800, 600);
			OWLauncher.FRAME.setLocation(100, 100);
			OWFrameBar b = new OWFrameBar();
			OWLauncher.FRAME.add(b, BorderLayout.NORTH);
			OWLauncher.FRAME.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					closing[0] = true;
				}
			});
			OWLauncher.FRAME.setVisible(true);
			return b;
		});
		// The bar must be on screen before getLocationOnScreen can give the press its screen
		// coordinates.
		waitFor("the frame", () -> bar.isShowing(), 5000);
		onEdt(() -> {
			assertEquals("Open Wow Launcher  0.21", find(bar, JLabel.class).get(0).getText());
			Point start = bar.getLocationOnScreen();
			// Pressing at (50,10) and dragging to (90,40) moves the pointer by (40,30), so the
			// frame placed at (100,100) should end at (140,130).
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 50, 10, start.x + 50, start.y + 10, 1, false, MouseEvent.BUTTON1));
			bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, 0, 0, 90, 40, start.x + 90, start.y + 40, 1, false, MouseEvent.BUTTON1));
			assertEquals(new Point(140, 130), OWLauncher.FRAME.getLocation());
			List<JButton> buttons = find(bar, JButton.class);
			// Buttons come in Swing tree order: index 0 is expected to minimise and index 1 to
			// close.
			buttons.get(0).doClick();
			assertEquals(JFrame.ICONIFIED, OWLauncher.FRAME.getExtendedState());
			buttons.get(1).doClick();
			return null;
		});
		waitFor("the frame to close", () -> closing[0], 5000);
		assertTrue(closing[0]);
	}
}
