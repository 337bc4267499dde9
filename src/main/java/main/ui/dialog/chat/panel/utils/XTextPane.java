/*
 * Shows text carrying escape sequences as styled output in a read-only pane with a black
 * background. insertText(String) cuts the input at each ESC character and reads a leading "[...m"
 * parameter list from each segment. Each parameter goes to applyANSICode, which changes the shared
 * attribute set TEMP, and the rest of the segment is then appended with TEMP. Styles therefore
 * carry over from one call to the next until changed, while "[2J" empties the pane instead. SAVE
 * keeps a copy of TEMP taken by code 50 for code 51 to restore.
 */
package main.ui.dialog.chat.panel.utils;

import java.awt.Color;
import java.util.StringTokenizer;

import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Surcharge de {@link JTextPane} permettant de parser les messages avec des codes ANSI
 */
public class XTextPane extends JTextPane {
  private static final long serialVersionUID = 1L;

  // Style courant
  private SimpleAttributeSet TEMP = new SimpleAttributeSet();

  // Sauvegarde des attributs pour les codes ANSI 50 et 51
  private SimpleAttributeSet SAVE = new SimpleAttributeSet();

  // Les codes ANSI
  private static final int _RESET = 0;
  private static final int _HIGH_INTENSITY = 1;
  private static final int _LOW_INTESITY = 2;
  private static final int _ITALIC = 3;
  private static final int _UNDERLINE = 4;
  private static final int _BLINK = 5;
  private static final int _RAPID_BLINK = 6;
  private static final int _REVERSE_VIDEO = 7;
  private static final int _INVISIBLE_TEXT = 8;
  private static final int _SIZE_LITTLE = 9; // 10
  private static final int _SIZE_NORMAL = 10; // 12
  private static final int _SIZE_BIG = 11; // 14

  /**
   * Codes 30 to 39 set the text colour in applyANSICode; code 34 uses the RGB colour (0, 128,
   * 255), not Color.BLUE.
   */
  private static final int _BLACK = 30;
  private static final int _RED = 31;
  private static final int _GREEN = 32;
  private static final int _YELLOW = 33;
  private static final int _BLUE = 34;
  private static final int _MAGENTA = 35;
  private static final int _CYAN = 36;
  private static final int _WHITE = 37;
  private static final int _LIGHT_GRAY = 38;
  private static final int _DARK_GRAY = 39;

  /**
   * Codes 40 to 49 set the background in the same colour order, but code 44 uses Color.BLUE.
   */
  private static final int _BACKGROUND_BLACK = 40;
  private static final int _BACKGROUND_RED = 41;
  private static final int _BACKGROUND_GREEN = 42;
  private static final int _BACKGROUND_YELLOW = 43;
  private static final int _BACKGROUND_BLUE = 44;
  private static final int _BACKGROUND_MAGENTA = 45;
  private static final int _BACKGROUND_CYAN = 46;
  private static final int _BACKGROUND_WHITE = 47;
  private static final int _BACKGROUND_LIGHT_GRAY = 48;
  private static final int _BACKGROUND_DARK_GRAY = 49;

  /**
   * Before any 50, SAVE is empty and 51 changes nothing. The constructor's reset puts every
   * attribute these codes touch into TEMP, so a save copies all of them and a load overwrites each
   * one.
   */
  private static final int _SAVE = 50;
  private static final int _LOAD = 51;

  /**
   * Constructeur par défaut
   */
  public XTextPane() {
    setBackground(Color.BLACK);
    
    // Couleur inversée
    int r = 255 - getBackground().getRed();
    int g = 255 - getBackground().getGreen();
    int b = 255 - getBackground().getBlue();
    
    // The foreground is the inverse of the background: 255 minus each channel of black gives white
    // (255, 255, 255).
    setForeground(new Color(r, g, b));
    setCaretColor(getForeground().darker());
    setEditable(false);
    // Runs after the colours are set, because the reset copies the pane's current foreground and
    // background into TEMP.
    applyANSICode(_RESET); // Init avec le reset
  }

  /**
   * Applique le code ANSI en paramètre au style courant
   * @param code
   */
  private void applyANSICode(int code) {
    // Codes with no case here, such as 6, 7, 12 or 52, leave TEMP unchanged.
    switch (code) {
      case _RESET:
        StyleConstants.setFontFamily(TEMP, "Monospaced");
        // Reset uses size 10, the same as code 9.
        StyleConstants.setFontSize(TEMP, 10);
        StyleConstants.setBold(TEMP, false);
        StyleConstants.setUnderline(TEMP, false);
        StyleConstants.setItalic(TEMP, false);
        
        // Reset colours are read from the pane at each call, so changing the pane's colours later
        // changes what a reset restores.
        StyleConstants.setForeground(TEMP, getForeground());
        StyleConstants.setBackground(TEMP, getBackground());
        break;

      // Style
      case _HIGH_INTENSITY:
        StyleConstants.setBold(TEMP, true);
        break;

      case _LOW_INTESITY:
        StyleConstants.setBold(TEMP, false);
        break;

      case _ITALIC:
        StyleConstants.setItalic(TEMP, true);
        break;

      case _UNDERLINE:
        StyleConstants.setUnderline(TEMP, true);
        break;

      // Inversion des couleurs
      case _BLINK:
        // Code 5 swaps the current text and background colours of TEMP; applying it twice restores
        // them.
        Color foreground = StyleConstants.getForeground(TEMP);
        StyleConstants.setForeground(TEMP, StyleConstants.getBackground(TEMP));
        StyleConstants.setBackground(TEMP, foreground);
        break;

      case _INVISIBLE_TEXT:
        // Text is painted in its own background colour; a later colour code makes it visible
        // again.
        StyleConstants.setForeground(TEMP, StyleConstants.getBackground(TEMP));
        break;

      // Font size
      case _SIZE_LITTLE:
        StyleConstants.setFontSize(TEMP, 10);
        break;

      case _SIZE_NORMAL:
        StyleConstants.setFontSize(TEMP, 12);
        break;

      case _SIZE_BIG:
        StyleConstants.setFontSize(TEMP, 14);
        break;

      // Foreground
      case _BLACK:
        StyleConstants.setForeground(TEMP, Color.BLACK);
        break;

      case _RED:
        StyleConstants.setForeground(TEMP, Color.RED);
        break;

      case _GREEN:
        StyleConstants.setForeground(TEMP, Color.GREEN);
        break;

      case _YELLOW:
        StyleConstants.setForeground(TEMP, Color.YELLOW);
        break;

      case _BLUE:
        StyleConstants.setForeground(TEMP, new Color(0, 128, 255));
        break;

      case _MAGENTA:
        StyleConstants.setForeground(TEMP, Color.MAGENTA);
        break;

      case _CYAN:
        StyleConstants.setForeground(TEMP, Color.CYAN);
        break;

      case _WHITE:
        StyleConstants.setForeground(TEMP, Color.WHITE);
        break;

      case _LIGHT_GRAY:
        StyleConstants.setForeground(TEMP, Color.LIGHT_GRAY);
        break;

      case _DARK_GRAY:
        StyleConstants.setForeground(TEMP, Color.DARK_GRAY);
        break;

      // Background
      case _BACKGROUND_BLACK:
        StyleConstants.setBackground(TEMP, Color.BLACK);
        break;

      case _BACKGROUND_RED:
        StyleConstants.setBackground(TEMP, Color.RED);
        break;

      case _BACKGROUND_GREEN:
        StyleConstants.setBackground(TEMP, Color.GREEN);
        break;

      case _BACKGROUND_YELLOW:
        StyleConstants.setBackground(TEMP, Color.YELLOW);
        break;

      case _BACKGROUND_BLUE:
        StyleConstants.setBackground(TEMP, Color.BLUE);
        break;

      case _BACKGROUND_MAGENTA:
        StyleConstants.setBackground(TEMP, Color.MAGENTA);
        break;

      case _BACKGROUND_CYAN:
        StyleConstants.setBackground(TEMP, Color.CYAN);
        break;

      case _BACKGROUND_WHITE:
        StyleConstants.setBackground(TEMP, Color.WHITE);
        break;

      case _BACKGROUND_LIGHT_GRAY:
        StyleConstants.setBackground(TEMP, Color.LIGHT_GRAY);
        break;

      case _BACKGROUND_DARK_GRAY:
        StyleConstants.setBackground(TEMP, Color.DARK_GRAY);
        break;

      // Save
      case _SAVE:
        SAVE.addAttributes(TEMP.copyAttributes());
        break;

      // Load
      case _LOAD:
        TEMP.addAttributes(SAVE.copyAttributes());
        break;

      default:
        break;
    }
  }

  /**
   * Insert le texte traité
   */
  public void insertText(String text) {
    // StringTokenizer drops the ESC delimiters and never returns empty tokens, so consecutive ESCs
    // yield no extra token and charAt(0) below always has a character.
    StringTokenizer tok = new StringTokenizer(text, String.valueOf((char)27));
    String temp;
    // Only a token that follows an ESC holds a code.
    boolean escaped = text.startsWith(String.valueOf((char)27));
    
    while (tok.hasMoreTokens()) {
      temp = tok.nextToken();
      String ansiCode = "";
      int index = 0;

      if (escaped && temp.charAt(0) == '[') {
        for (char c : temp.toCharArray()) {
          // index counts characters up to and including the terminator, so the appended substring
          // starts just after it; when neither 'm' nor "2J" is found, index reaches the token
          // length and nothing of the token is shown.
          index++;

          if (c == 'm') {
            // Each parameter of a list such as "1;31" is applied in turn; an empty one is a reset.
            for (String parameter : ansiCode.split(";", -1)) {
              applyANSICode(parameter.length() == 0 ? _RESET : Integer.valueOf(parameter));
            }
            break;
          }

          // Every '[' is skipped, not just the first, so "[[1m" acts like "[1m".
          if (c != '[') {
            ansiCode += c;
            
            if (ansiCode.equals("2J")) {
              // For the token "[2J" index is 3 here, so any text following the J is still appended
              // after the pane is cleared.
              setText("");
              break;
            }
          }
        }
      }

      // After the first token, every later one was preceded by an ESC in the input.
      escaped = true;
      // For a token that held no code, index is still 0 and the whole token is appended.
      insertText(temp, index);
    }
  }

  /**
   * Insert le texte situé après le code ANSI
   * @param text
   * @param index
   */
  private void insertText(String text, int index) {
    try {
      // Appends at the document's current end with the style TEMP holds at this moment; the offset
      // equals the length, so it is a valid position.
      getDocument().insertString(getDocument().getLength(), text.substring(index), TEMP);
      // Keeps the caret, and so the view, at the newest text.
      setCaretPosition(getDocument().getLength());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
