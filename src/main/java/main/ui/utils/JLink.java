package main.ui.utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.Timer;

import main.support.LoggerSupport;

/**
 * Bouton spécifique qui prend la forme d'un lien hypertexte
 */
public class JLink extends JButton implements MouseListener {
  private static final long serialVersionUID = 381009370571215566L;

  // Curseur : main
  public static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);

  // Curseur : défaut
  public static final Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

  // Clignotement
  private boolean blinking = false;

  // Lien internet
  private String link = null;
  
  // Timer de clignotement
  private Timer blink = null;

  /**
   * Constructeur sans paramètre
   */
  public JLink() {
    // The empty name means the hover handlers do nothing until setName is called.
    super("");
    setFont(getFont().deriveFont(Font.BOLD));
    setName("");
    setForeground(Color.WHITE);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setBorderPainted(false);
    this.addMouseListener(this);
  }

  /**
   * Constructeur avec texte et lien
   * @param text
   * @param l
   */
  public JLink(String text, String l) {
    super(text);
    link = l;
    setFont(getFont().deriveFont(Font.BOLD));
    setName(text);
    setForeground(Color.WHITE);
    setContentAreaFilled(false);
    setFocusPainted(false);
    setBorderPainted(false);
    addMouseListener(this);
  }

  /**
   * Souligne le texte et change le curseur {@inheritDoc}
   */
  @Override
  public void mouseEntered(MouseEvent e) {
    if (getName().length() > 0) {
      setCursor(HAND_CURSOR);
      // The button text is rebuilt from the name on hover, so a plain setText is replaced on the
      // next enter or exit.
      setText("<html><u>" + getName() + "</u></html>");

      // Blinking pauses while the cursor is over the link, and mouseExited restarts it.
      if (isBlinking())
        getBlink().stop();
    }
  }

  /**
   * Enlève le soulignement et change le curseur {@inheritDoc}
   */
  @Override
  public void mouseExited(MouseEvent e) {
    if (getName().length() > 0) {
      setCursor(DEFAULT_CURSOR);
      setText("<html>" + getName() + "</html>");

      if (isBlinking()) 
        getBlink().start();
    }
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
   * Ouvre le lien {@inheritDoc}
   */
  @Override
  public void mouseClicked(MouseEvent e) {
    // With no link set, a click does nothing.
    if (link != null) {
      try {
        // Failures such as a malformed URI or unsupported Desktop are logged, not thrown.
        Desktop.getDesktop().browse(new URI(link));
      } catch (Exception ex) {
        LoggerSupport.error(ex.getMessage(), ex);
      }
    }
  }

  /**
   * Indique si le lien clignote
   * @return boolean
   */
  public boolean isBlinking() {
    return blinking;
  }

  /**
   * Définit si le lien clignote ou non
   * @param blinking
   */
  public void setBlinking(boolean blinking) {
    if (blinking)
      getBlink().start();
    else {
      getBlink().stop();
      // The timer may have stopped mid-cycle with the link hidden, so visibility is forced back
      // on.
      setVisible(true);
    }
    this.blinking = blinking;
  }
  
  /**
   * Retourne le lien internet
   * @return String
   */
  public String getLink() {
    return link;
  }

  /**
   * Définit le lien internet
   * @param link
   */
  public void setLink(String link) {
    this.link = link;
  }

  /**
   * Timer permettant la simulation d'un clignotement
   * @return Timer
   */
  private Timer getBlink() {
    if (blink == null) {
        // Created once and reused; a 1000 ms toggle gives one second visible and one hidden, a
        // two-second cycle.
        blink = new Timer(1000, new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            setVisible(!isVisible());
          }
        });
    }
    return blink;
  }
}
