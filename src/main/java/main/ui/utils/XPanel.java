package main.ui.utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panneau transparent posé sur le fond noir à demi transparent aux coins arrondis des boutons
 */
public class XPanel extends JPanel {
  private static final long serialVersionUID = 1L;

  public XPanel() {
    super();
    // The panel is not opaque, so the parent shows through outside the rounded corners.
    setOpaque(false);
  }

  /**
   * Dessin du fond {@inheritDoc}
   */
  @Override
  protected void paintComponent(Graphics g) {
    // Drawing is done on a copy, so the half alpha does not carry over to the children painted
    // with g.
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
    g2d.setColor(Color.BLACK);
    // The corner arcs are 15 pixels wide and 15 pixels high.
    g2d.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
    g2d.dispose();
  }
}
