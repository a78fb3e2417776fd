package com.miretra.utils.gui;

import com.miretra.security.LicenseManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.ResourceBundle;

/**
 * @todo create a nicer About screen (replace the java.awt... drawings by some
 *       nicer layout factory).
 */
public class AboutDialog extends javax.swing.JDialog {
	public static final ResourceBundle ideResources = ResourceBundle
			.getBundle("com.miretra.resources.IDEResourceBundle");
	public static final ResourceBundle versionResources = ResourceBundle
			.getBundle("com.miretra.resources.VersionResourceBundle");

	private Image logo; // Image drawn as the dialog background
	private static final String JAR_RESOURCE_LOCATION = "/resources/";
	String splashName = "splashImage2.gif";
	String versionNumber;
	String buildInfo;
	String programName;
	private String licenseInfo;
	private String expDate = null;

	private void init() {
		// get the version number
		StringBuffer versionNumberBuffer = new StringBuffer();
		// Version string is "SDK_MAIN.SDK_MINOR.SDK_PATCH"; a missing key throws
		// MissingResourceException and aborts construction.
		versionNumberBuffer.append(versionResources.getString("SDK_MAIN"));
		versionNumberBuffer.append(".");
		versionNumberBuffer.append(versionResources.getString("SDK_MINOR"));
		versionNumberBuffer.append(".");
		versionNumberBuffer.append(versionResources.getString("SDK_PATCH"));
		versionNumber = versionNumberBuffer.toString();

		//get the name of the application to be displayed
		programName = ideResources.getString("IDE_ABOUT_DIALOG_PROGRAM_NAME");

		//get the licensing info
		licenseInfo = ideResources.getString("IDE_REGISTERED_TO")
				+ LicenseManager.getLicensee();

		// get the build info
		buildInfo = ideResources.getString("IDE_ABOUT_DIALOG_INFO_LINE_3")
				+ versionResources.getString("SDK_INTERNAL") + " "
				+ versionResources.getString("SDK_SPECIAL");

		// Set the expiration date, if known
		expDate = LicenseManager.getExpiryDate();
	}

	/**
	 * Guards addNotify so the inset adjustment is applied only once, even if the peer is
	 * recreated.
	 */
	boolean fComponentsAdjusted = false;

	/**
	 * AboutDialog Constructor .
	 *  
	 */
	public AboutDialog(Frame parent, boolean modal) {
		super(parent, modal);

		//Load the image to display on the dialog
		URL imageUrl = getClass().getResource(
				JAR_RESOURCE_LOCATION + splashName);
		// When the splash resource is absent, logo stays null and paint draws no background image.
		if (imageUrl != null) {
			logo = Toolkit.getDefaultToolkit().getImage(imageUrl);
		}

		//Initialize the dialog
		init();

		// Set the size of the dialog
		this.setSize(509, 148);
		
		// do not allow resizing
		this.setResizable(false);
		this.setTitle("About");

		//Add listener to close the dialog when it is deactivated or closed
		this.addWindowListener(new SymWindow());
	}

	/**
	 * AboutDialog Constructor
	 *  
	 */
	public AboutDialog(Frame parent, String title, boolean modal) {
		this(parent, modal);

		//Set the title of the dialog
		setTitle(title);
	}

	/**
	 * Once the peer exists, enlarges the dialog by its insets and shifts the
	 * components accordingly (only done the first time).
	 */
	public void addNotify() {
		// The size must be read before super.addNotify(), because insets are only known once the
		// peer exists; the stored size is the content area.
		Dimension d = getSize();
		super.addNotify();

		if (fComponentsAdjusted) {
			return;
		}
		// Adjust components according to the insets
		Insets insets = getInsets();
		// Example: content 509x148 with insets of 4 on each side and a title bar of 23 on top
		// gives 517x175.
		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
		Component components[] = getComponents();
		
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	/**
	 * Shows or hides the component depending on the boolean flag b. When
	 * shown, the dialog is centered over its parent.
	 * 
	 * @param b
	 *            if <code>true</code>, show the component; otherwise, hide
	 *            the component.
	 * @see java.awt.Component#isVisible
	 */
	public void setVisible(boolean b) {
		if (b) {
			// Assumes a parent exists; centering uses the parent's bounds, not the screen's, so a
			// negative offset results when the dialog is wider than its parent.
			Rectangle parentBounds = getParent().getBounds();
			Rectangle componentBounds = getBounds();
			setLocation(parentBounds.x + (parentBounds.width - componentBounds.width)/2, 
					parentBounds.y + (parentBounds.height - componentBounds.height)/2);
		}
			super.setVisible(b);
	}

	/**
	 * @todo implement this better, using the AWT Panel and property pane
	 *       properly (?)
	 */
	public void paint(Graphics g) {
		//Paint the image
		g.drawImage(logo, 0, 0, this);
		
		//Paint the name of the program
		g.setFont(new Font("Dialog", Font.BOLD, 28));
		g.drawString(programName + " " + versionNumber, 255, 65);
		
		//Paint the build info
		g.setFont(new Font("Dialog", Font.PLAIN, 12));
		// Rough centering without font metrics, at 2.5 pixels per character: a 40-character line
		// starts at x = 290 - 100 = 190.
		int buildX = (int) (290 - (buildInfo.length() * 2.5));
		g.drawString(buildInfo, buildX, 85);
		
		//Paint license info
		int licenseX = (int) (260 - (licenseInfo.length() * 2.5));
		// y = 150 lies beyond the 148-pixel content height set in the constructor, so this line
		// and the expiry line at 164 may be clipped.
		g.drawString(licenseInfo, licenseX, 150);
		if(expDate != null) {
			String expirationInfo = ideResources.getString("IDE_LICENSE_EXPIRY") + expDate;
			int expirationX = (int) (260 - (expirationInfo.length() * 2.5));
			g.drawString(expirationInfo, expirationX, 164);
		}
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y,
			int width, int height) {
		// Repaints only once the image has fully loaded; returning true keeps image notifications
		// coming.
		if ((infoflags & ALLBITS) == 0) {
			return true;
		}
		repaint();
		return true;
	}

	/**
	 * Skips the default background clear so the drawn image does not flicker.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Losing focus closes the dialog, so clicking anywhere else dismisses it.
	 */
	void AboutDialog_WindowDeactivated(java.awt.event.WindowEvent event) {
		AboutDialog_WindowClosing_Interaction1(event);
	}

	void AboutDialog_WindowClosing(java.awt.event.WindowEvent event) {
		AboutDialog_WindowClosing_Interaction1(event);
	}

	void AboutDialog_WindowClosing_Interaction1(java.awt.event.WindowEvent event) {
		// Any exception from dispose is swallowed so closing never propagates an error.
		try {
			dispose();
		} catch (Exception e) {
		}
	}

	/**
	 * Takes effect on the next paint; versionNumber is still appended after the name.
	 */
	public void setProgramName(String name) {
		programName = name;
	}

	class SymWindow extends java.awt.event.WindowAdapter {
		public void windowDeactivated(java.awt.event.WindowEvent event) {
			AboutDialog_WindowDeactivated(event);
		}

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			// Only closing events whose source is this dialog dispose it.
			if (object == AboutDialog.this)
				AboutDialog_WindowClosing(event);
		}
	}
}
