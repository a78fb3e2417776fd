package com.miretra.utils.gui;

import java.awt.Graphics;
import java.awt.Point;

/**
 * For objects which know how to paint themselves onto a Graphics context
 * for either on-screen display or printing
 */
public abstract class PrintObject {


    /**
     * Returns the height of this object, as would be drawn on the graphics context in the future
     *
     * @param g     A graphics context
     * @param point The origin of the Object. Upper, left coordinates
     */
    public int getHeight(Graphics g, Point point) {
        // Measuring calls layout with paint false, so an implementation must not draw in that
        // case.
        return layout(g, point, false);
    } // end of getHeight(Graphics, Point)


    /**
     * Draw this object on the graphics context
     *
     * @param g     A graphics context
     * @param point The origin of the Object. Upper, left coordinates
     */
    public void draw(Graphics g, Point point) {
        // Drawing runs the same layout code with paint true, which keeps measured and drawn
        // heights consistent.
        layout(g, point, true);
    } // end of draw(Graphics, Point)


    /**
     * Returns the height of this object, as would be drawn on the graphics context in the future.  If the paint argument is true then
     * the paint is actually done too
     *
     * @param g     A graphics context
     * @param point The origin of the Object. Upper, left coordinates
     * @param paint Whether or not to apply the paint to the graphics context
     */
    protected abstract int layout(Graphics g, Point point, boolean paint);

} // end of class PrintObject
