package main.ui.utils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Bouton personnalisé avec animation au survol
 */
public class XButton extends JButton implements MouseListener {
  private static final long serialVersionUID = -3414807139898686653L;

  // Couleur du bouton
  private static final Color BORDER_COLOR = new Color(0, 64, 128);

  // Le curseur est-il sur le bouton ?
  private Boolean isOver = false;

  /**
   * Constructeur qui ne définit que l'affichage du bouton
   * @param text
   */
  public XButton(String text) {
    super(text);
    setForeground(Color.WHITE);
    setBorderPainted(false);
    setFocusPainted(false);
    setContentAreaFilled(false);
    addMouseListener(this);
  }
  
  /**
   * Si le bouton est désactivé, son affichage doit le spécifier {@inheritDoc}
   */
  @Override
  public void setEnabled(boolean b) {
    // Foreground is updated before the parent call so the repaint it triggers uses the new colour.
    if (b)
      setForeground(Color.WHITE);
    else
      setForeground(Color.gray);
    super.setEnabled(b);
  }

  /**
   * Dessin du bouton {@inheritDoc}
   */
  @Override
  protected void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Fond
    g.setColor(Color.BLACK);
    // The background is half-transparent black; alpha is restored to 1 so the hover effect,
    // outline and text draw opaque.
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .5f));
    g.fillRoundRect(0, 0, getWidth(), getHeight(), 15, 15);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

    // Effet au survol
    if (isOver) {
      // Two vertical gradients, transparent at the top and bottom edges and BORDER_COLOR at
      // mid-height.
      g2d.setPaint(new GradientPaint(getWidth() / 2, 0, new Color(0, 0, 0, 0), getWidth() / 2, getHeight() / 2, BORDER_COLOR));
      g2d.fillRect(0, 0, getWidth(), getHeight() / 2);
      g2d.setPaint(new GradientPaint(getWidth() / 2, getHeight() / 2, BORDER_COLOR, getWidth() / 2, getHeight(), new Color(0, 0, 0, 0)));
      g2d.fillRect(0, getHeight() / 2, getWidth(), getHeight());
    }

    // Lignes
    g2d.setColor(Color.darkGray);
    // Width and height minus one keep the 1-pixel outline inside the component bounds.
    g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 15, 15);

    // Painted last so the text sits over the custom background; the parent fills nothing because
    // content area filling is off.
    super.paintComponent(g2d);
  }

  /**
   * Ne fait rien {@inheritDoc}
   */
  @Override
  public void mousePressed(MouseEvent e) {
  }

  /**
   * Ne fait rien {@inheritDoc}
   */
  @Override
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Ne fait rien {@inheritDoc}
   */
  @Override
  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Le curseur est sur le bouton {@inheritDoc}
   */
  @Override
  public void mouseEntered(MouseEvent e) {
    isOver = true;
  }

  /**
   * Le curseur n'est plus sur le bouton {@inheritDoc}
   */
  @Override
  public void mouseExited(MouseEvent e) {
    isOver = false;
  }
}
