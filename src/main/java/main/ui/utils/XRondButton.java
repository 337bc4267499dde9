package main.ui.utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Bouton rond qui n'affiche qu'une icône, éclairé au survol
 */
public class XRondButton extends JButton {
  private static final long serialVersionUID = 1L;

  /**
   * Constructeur avec l'icône du bouton
   * @param icon
   */
  public XRondButton(Icon icon) {
    super(icon);
    setBorderPainted(false);
    setFocusPainted(false);
    // With no content area and no border, only the icon and the disc drawn below are visible.
    setContentAreaFilled(false);
    setRolloverEnabled(true);
  }

  /**
   * Dessin du bouton {@inheritDoc}
   */
  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    // Disque noir à demi transparent, bleu au survol
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
    g2d.setColor(getModel().isRollover() ? new Color(0, 64, 128) : Color.BLACK);
    // Subtracting one from width and height keeps the right and bottom edges inside the button.
    g2d.fillOval(0, 0, getWidth() - 1, getHeight() - 1);
    // Contour gris foncé, comme celui des boutons
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
    g2d.setColor(Color.darkGray);
    g2d.drawOval(0, 0, getWidth() - 1, getHeight() - 1);
    g2d.dispose();
    // super is called last on the original g, so the icon is drawn fully opaque on top of the
    // disc.
    super.paintComponent(g);
  }
}
