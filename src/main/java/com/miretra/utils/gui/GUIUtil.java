package com.miretra.utils.gui;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Utility methods for handling swing components.
 */
public class GUIUtil {
	
	private static final int X_OFFSET = 30;
	private static final int Y_OFFSET = 25;
	
    public static void centreWindow(Container window, Dimension size, Rectangle parentArea){
    	
    	// if not specified then work out center for whole screen
    	if(parentArea == null) {
    		// A null parent area means centring on the whole screen from the origin.
    		parentArea = new Rectangle(new Point(0,0), Toolkit.getDefaultToolkit().getScreenSize());
        } 
    	
        window.setSize(size);
        // A window larger than the area gets a negative offset: a 600 wide window in a 400 wide
        // area at x=0 is placed at x=-100.
        window.setLocation(parentArea.x + (parentArea.width - size.width)/2,
        parentArea.y + (parentArea.height - size.height)/2);
    }
    
    public static void setCascadeLocation(Component window, Component parent){
        setCascadeLocation(window, parent.getBounds());
    }
    
    public static void setCascadeLocation(Component window, Rectangle bounds){
        setCascadeLocation(window, bounds.x, bounds.y);
    }
    
    public static void setCascadeLocation(Component window, int x, int y){      
        // Offsets from the parent's origin by 30 right and 25 down so stacked windows stay
        // visible.
        window.setLocation(x + X_OFFSET, y + Y_OFFSET);
    }
    
    public static void setCenterLocation(Component window, Component parent) {
	    Rectangle parentBounds = parent.getBounds();
	    Rectangle bounds = window.getBounds();    
	    
	    int x = parentBounds.x + (parentBounds.width - bounds.width) / 2;
	    int y = parentBounds.y + (parentBounds.height - bounds.height) / 2;
	    
	    Dimension screenSize = parent.getToolkit().getScreenSize();
	    // Positions off the left/top or past the screen size are pulled to 0; a window running off
	    // the right or bottom edge is still allowed.
	    if(x < 0 || x > screenSize.width )
	    	x = 0;
	    
	    if(y < 0 || y > screenSize.height)
	    	y = 0;
	    
	    window.setLocation(x, y);
	}
    
    public static void initAnswersAnywhereIcon(Frame frame){
        URL iconUrl  = frame.getClass().getResource("/resources/answers_anywhere.gif");
    	
        if (iconUrl != null)
            frame.setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
    }
        
    /**
     * Sets the frame icon of the given frame to the image given by the given path.
     */
    public static void initFrameIcon(Frame frame, String imagePath){
        URL iconUrl = frame.getClass().getResource(imagePath);
    	
        if (iconUrl != null)
            frame.setIconImage(Toolkit.getDefaultToolkit().getImage(iconUrl));
    }

    /**
     * Method to calculate the width necessary for the specified labels.
     *
     * @param base reference component
     * @param firstLabel first label
     * @param secondLabel second label
     * @return int the required width
     */
    public static int getRequiredLabelWidth(Component base, Label firstLabel, Label secondLabel) {
        int width;
        int firstWidth = base.getFontMetrics(base.getFont()).stringWidth(firstLabel.getText());

        width = firstWidth;
        int secondWidth = base.getFontMetrics(base.getFont()).stringWidth(secondLabel.getText());
        
        if(secondWidth > width)
          width = secondWidth;

        // The checkboxes are 2 pixels wider than the label text, so the
        // label widths are set 2 pixels greater.
        width += 2;
        return width;
   }
   
   /**
    * Method to calculate the width necessary for the specified label.
    *
    * @param base reference component
    * @param label the label to measure
    * @return int the required width
    */
   public static int getLabelWidth(Component base, Label label) {
        return getStringWidth(base, label.getText());
    }

   
   /**
    * Method to calculate the width necessary for the specified label.
    *
    * @param base reference component
    * @param text text for which width is to calculated
    * @return int the required width
    */
   public static int getStringWidth(Component base, String text) {
   
      // The checkboxes are 2 pixels wider than the label text, so the
      // label widths are set 2 pixels greater.
      
        if (base.getFont()==null) return 0;    // not defined yet
        return base.getFontMetrics(base.getFont()).stringWidth(text) + 2;
    }
   
    /** Add buffer space to width. */
    public static int getWidthWithBuffer(int width) {
        return width+2;
    }
    
    /**
     * Calculate the value of padding between the button edge and label edge.
     *
     * @param base reference component
     * @param button button for whom padding to be calculated
     * @param buttonWidth
     * @param textAreaWidth
     * @return int the x padding.
     */
    public static int calculateButtonXPad(Component base, Button button, int buttonWidth,
								   int textAreaWidth)
    {
	int xPad = 0;
	
	// The component has not been rendered yet.
	if(base.getFont() == null)
	{
	    return xPad;
	}
	
	int labelWidth = GUIUtil.getStringWidth(base, button.getLabel());
	
	// The number of buttons.
	int buttonCount = 1;	
	// Adds whole button widths until they cover text area plus label; for button 40, area 50,
	// label 20: 40-70=-30, then 80-70=10, returning 10. A buttonWidth of 0 or less with positive
	// widths never ends.
	do {
	    xPad = (buttonWidth * buttonCount) - textAreaWidth - labelWidth;
	    buttonCount++;
	} while(xPad < 0);
	
	return xPad;
    }

    /**
     * Calculate the value of padding between the button edge and label edge.
     *
     * @param base reference component
     * @param buttonHeight
     * @param textAreaHeight
     * @return int the y padding.
     */
    public static int calculateButtonYPad(Component base, int buttonHeight, int textAreaHeight)
    {
	int yPad = 0;
	
	// The component has not been rendered yet.
	if(base.getFont() == null)
	{
	    return yPad;
	}
	
	int textHeight = base.getFontMetrics(base.getFont()).getHeight();
	
	// The number of buttons.
	int buttonCount = 1;	
	// Same search as calculateButtonXPad using the font height; buttonHeight must be positive or
	// the loop does not finish.
	do {
	    yPad = (buttonHeight * buttonCount) - textAreaHeight - textHeight;
	    buttonCount++;
	} while(yPad < 0);
	
	return yPad;
    }


    /**
     * Work out and return the parent frame for a component.
     */
    public static Frame getParentFrame(Component component)
    {
        Container parent = component.getParent();
        // Walks up the container chain; the component itself is never checked, so a Frame passed
        // in returns its own parent frame or null.
        while((parent != null) && !(parent instanceof Frame))
        {
            parent = parent.getParent();
        }

        if(parent instanceof Frame)
        {
            return (Frame)parent;
        }
        return null;
    }
}
