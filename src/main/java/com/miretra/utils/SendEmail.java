package com.miretra.utils;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * SendEmail.java - Send email with (or without) attachment with JavaMail API
 * 
 *  This is a simple Class that 
 *  - Send simple email via an SMTP server
 *  - Send email with attachment
 * 
 */  
public class SendEmail {

	/**
	 * Default SMTP host; can be changed with setMailHost.
	 */
	private String mailHost = "192.168.0.194";
	
	public void setMailHost(String mailHost) {
		this.mailHost = mailHost;
	}
	

    /**
     * Sending simple email without attachment
     * @param from Sender's email address
     * @param to Receiver's email address
     * @param subject Email Subject
     * @param text Email Text Content
     * @return true if successful, false otherwise
     */
    public boolean send(String from, String to,
                        String subject, String text) {
        // Delegates with a null attachment list, which the final overload treats the same as an
        // empty list and sends a plain text/plain body.
        return (send(from, to, subject, text, null));
    }

    /**
     * Send simple email with multiple recipients and no attachment 
     * @param from Sender's email address 
     * @param to Receivers' email address 
     * @param subject Email Subject
     * @param text Email Text Content
     * @return true if successful, false otherwise
     */
    public boolean send(String from, Vector to,
                        String subject, String text) {
        return(send(from, to, subject, text, null));
    }
    
    /**
     * Sending email with attachment
     * @param from Sender's email address
     * @param to Receiver's email address
     * @param subject Email Subject
     * @param text Text Content
     * @param attachments Vector of paths of the files to be attached
     * @return true if successful, false otherwise 
     */
    public boolean send(String from, String to, String subject,
                        String text, Vector attachments) {
        // Wraps the single address in a one-element Vector so that all recipient handling lives in
        // the multi-recipient overload.
        Vector vTo = new Vector();
        vTo.add(to);
        return (send(from, vTo, subject,
                     text, attachments));
    }

    /**
     * Sending email with multiple recipients and attachment   
     * @param from Sender's email address
     * @param to Receivers' email address
     * @param subject Email Subject 
     * @param text Email Text Content
     * @param attachments Vector of paths of the files to be attached
     * @return true if successful, false otherwise
     */
    public boolean send(String from, Vector to,
                        String subject, String text,
                        Vector attachments) {
        // A null bcc means no BCC header is set at all.
        return send(from, to, subject, text, attachments, null);
    }
    
    
    /**
     * Send email with one recipient and bcc, and with attachment
     * @param from Sender's email address
     * @param to Receiver's email address
     * @param subject Email Subject 
     * @param text Email Text Content
     * @param attachments Vector of paths of the files to be attached
     * @param bcc Bcc recipient
     * @return true if successful, false otherwise
     */
    public boolean send(String from, String to, String subject,
                        String text, Vector attachments, String bcc) { 
       Vector vTo = new Vector();
       vTo.add(to);
       return (send(from, vTo, subject,
                    text, attachments, bcc));
    }
   
    /**
     * Send email with multiple recipients,  bcc and attachment
     * @param from Sender's email address
     * @param to Receivers' email address
     * @param subject Email Subject
     * @param text Email Text Content
     * @param attachments Vector of paths of the files to be attached
     * @param bcc Bcc recipient
     * @return true if successful, false otherwise  
     */
    public boolean send(String from, Vector to,
                          String subject, String text,
                          Vector attachments, String bcc) {
       // Mail session properties
       Properties props = new Properties();
       // Every call builds its own Properties and Session, so a host change through setMailHost
       // takes effect on the next send without any cached state.
       props.put("mail.smtp.host", mailHost);
 
       // Get session
       Session session =
           Session.getInstance(props, null);
           
       try {
           // Create message
           Message msg = new MimeMessage(session);

           // Set sender's email address
           msg.setFrom(new InternetAddress(from));
           
           // Set recipients
           if(to != null && to.size() != 0) {
               // Every element of the Vector must be a String; any other type fails the cast with
               // a ClassCastException, which is not caught here.
               InternetAddress[] address = new InternetAddress[to.size()];
               for (int i = 0 ; i < address.length; i++){
                   address[i] = new InternetAddress((String)to.get(i));
               }
               // Reached only when the Vector has at least one address; a null or empty Vector
               // returns false before anything is sent.
               msg.setRecipients(Message.RecipientType.TO, address);
           } else
               return false;
               
           // Set bcc if any
           if(bcc != null) {
               // Only one BCC address is supported; the string is parsed as a single
               // InternetAddress.
               InternetAddress[] address = new InternetAddress[1];
               address[0] = new InternetAddress(bcc);
               msg.setRecipients(Message.RecipientType.BCC, address);
           }

           // Set email subject
           msg.setSubject(subject);

           // Set message content
           // No file attachment
           if (attachments == null || attachments.size() == 0) {
               // With no attachments the message is a single text/plain body rather than a
               // one-part multipart.
               msg.setContent(text, "text/plain");
           // With file attachments
           } else  {
               // Create the message part for text content
               Multipart mp = new MimeMultipart();
               // The text is always the first body part, so it comes before every attachment in
               // the multipart.
               MimeBodyPart mbp1 = new MimeBodyPart();
               mbp1.setContent(text, "text/plain");
               // Add to multipart
               mp.addBodyPart(mbp1);
               // Add each file as an attachment part
               for(int i=0;i<attachments.size();i++) {
                   // Each element must be a String path; the file is not opened here, so a missing
                   // file fails later during Transport.send with a MessagingException and the
                   // method returns false.
                   String sAttachment = (String) attachments.get(i);
                   // Create the message part to deal with file attachment
                   MimeBodyPart mbp2 = new MimeBodyPart();
                   // Attach file
                   FileDataSource fds =
                       new FileDataSource(sAttachment);
                   mbp2.setDataHandler(new DataHandler(fds));
                   // Get filename out of path with encoded folder structure
                   String fname = sAttachment;
                   // A backslash is looked for first, so "a/b\c.txt" becomes "c.txt" even though a
                   // slash comes before it.
                   int index = sAttachment.lastIndexOf("\\");
                   // No Windows separator, try the Unix one
                   if (index == -1)
                       index = sAttachment.lastIndexOf("/");
                   // Strip the folder part if a separator was found
                   if (index != -1)
                       fname =
                               fname.substring(index + 1, fname.length());

                   // Only the last path segment is used as the attachment name, e.g.
                   // "docs/report.pdf" is sent as "report.pdf".
                   mbp2.setFileName(fname);
                   // Add it to the multi-part
                   mp.addBodyPart(mbp2);
               }
               // Associate the multi-part with the message
               msg.setContent(mp);
           }
           // Set email date sent
           msg.setSentDate(new Date());
           // Now send it!!
           Transport.send(msg);
       } catch (MessagingException mex) {
           // Failures are only printed; callers learn of them solely through the false return
           // value.
           mex.printStackTrace(); 
           return false; 
       }
       // True means Transport.send returned without throwing, not that the message was delivered.
       return true;
   }

   /**
    * Testing SendEmail, without attachment, and with attachment list
    * @param arg
    */
    public static void main(String [] arg) { 
       String from = "sender@mail.example";
       String to = "recipient@mail.example";
       String sub = "test from jsp";
       String text = "This is a test message from jsp"; 
        
       // Test sending mail without any attachment
       SendEmail smail = new SendEmail();
       // Sending simple email without any attachment
       // Mail host from -Dmiretra.mailHost (default: this machine)
       smail.setMailHost(System.getProperty("miretra.mailHost", "127.0.0.1"));
       if(smail.send(from, to, sub, text))
            System.out.println("Mail has been sent.");
        else
            System.out.println("There is a problem in sending the message.");

        // Test sending mail with attachments
        Vector pathList = new Vector();
        // Relative paths are resolved against the working directory of the JVM.
        pathList.add("SFACorpus.log");
        pathList.add("ProductSFA_ContactingCustomerCare.pdf");
        pathList.add("ProductSFA_QuickReferenceGuide.pdf");
        pathList.add("ProductSFA_ServiceOverview.pdf");
           
        if(smail.send(from, to, sub, text, pathList))
            System.out.println("Mail has been sent with attachment.");
        else
            System.out.println("There is a problem in sending the message w/ attachment.");
    }
}
