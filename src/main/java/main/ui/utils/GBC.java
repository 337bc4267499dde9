/*
 * Builds GridBagConstraints whose setters return the same object, so position, span, anchor and
 * margins fit in one expression, such as new GBC(0, 1, 2, 1).setInsets(5).
 */
package main.ui.utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * GridBagConstraints dont les réglages s'enchaînent
 */
public class GBC extends GridBagConstraints {
  private static final long serialVersionUID = 1L;

  public GBC(int gridx, int gridy) {
    this.gridx = gridx;
    this.gridy = gridy;
  }

  public GBC(int gridx, int gridy, int gridwidth, int gridheight) {
    // Fields not set here keep the GridBagConstraints defaults.
    this(gridx, gridy);
    this.gridwidth = gridwidth;
    this.gridheight = gridheight;
  }

  public GBC setAnchor(int anchor) {
    this.anchor = anchor;
    return this;
  }

  /**
   * Même marge des quatre côtés
   */
  public GBC setInsets(int distance) {
    return setInsets(distance, distance, distance, distance);
  }

  public GBC setInsets(int top, int left, int bottom, int right) {
    this.insets = new Insets(top, left, bottom, right);
    return this;
  }
}
