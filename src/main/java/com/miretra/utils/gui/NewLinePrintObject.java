package com.miretra.utils.gui;

import java.awt.Graphics;
import java.awt.Point;

/**
 * A <code>NewLinePrintObject</code> is a special kind of a
 * <code>PrintObject</code> which forces all succeeding <code>PrintObjects</code>
 * to be displayed on a new line.
 *
 */
public class NewLinePrintObject extends PrintObject {
   private int height = 0;

    /**
     * 0 means the line height comes from the current font at layout time.
     */
    public int getHeight() {
        return this.height;
    }

    public void setHeight (int newHeight){
        this.height = newHeight;
    }

  /**
   * Creates a <code>NewLinePrintObject</code> that forces a new line in the
   * print preview display area.
   */
  public NewLinePrintObject() {}

    public NewLinePrintObject (int newHeight){
        setHeight (newHeight);
    }

  /**
   * This method forces a new line in the print preview
   * display area.
   * Moves the given point to the start of the next line and returns
   * the height of the new line.
   *
   * @return height of the new line.
   */
    protected int layout(Graphics g, Point p, boolean i_preview) {
        // p is moved in place; callers read both the moved point and the returned height.
        int newHeight = 0;
        // This object starts a new line. Mark as such.
        p.x = 0;

        // Calculate new Y position.
        if (getHeight()==0){
            // With a 15-pixel font and height 0, p.y grows by 15 and 15 is returned.
            p.y += g.getFontMetrics(g.getFont()).getHeight();
            newHeight = g.getFontMetrics(g.getFont()).getHeight();
        }else{
            p.y += this.getHeight();
            newHeight = this.getHeight();
        }
        return newHeight;
    }
}
