/*
 * Builds a MimeMessage with no Session that keeps only a subject, a text body, a sender and a
 * content type in fields. Their getters return those fields. Most other overrides return null,
 * zero or false, or do nothing, so headers, recipients, flags, dates and streamed output are never
 * stored. Code under test can read subject, sender and body through the usual Message getters
 * without any mail setup.
 */
package com.miretra.utils.test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;

import javax.activation.DataHandler;
import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class TestMessage extends MimeMessage {

  /**
   * Reported by getContentType until setContentType replaces it.
   */
  public static final String TEST_CONTENT_TYPE = "TestContentType";

  protected String contentType = TEST_CONTENT_TYPE;

  protected String subject;

  protected String content;

  /**
   * Stays null when the constructor's address string does not parse.
   */
  protected InternetAddress sender;

  public TestMessage(String subject, String content, String sender) {
    // The cast picks the MimeMessage(Session) constructor, because a bare null literal would also
    // match MimeMessage(MimeMessage).
    super((Session) null);
    this.subject = subject;
    this.content = content;
    // A parse failure is swallowed and sender is left null, so a bad address never makes
    // construction throw.
    try {
      this.sender = new InternetAddress(sender);
    } catch (Exception e) {
      // do nothing
    }
  }

  public Address[] getRecipients(MimeMessage.RecipientType type) throws MessagingException {
    return null;
  }

  public int getSize() throws MessagingException {
    return 0;
  }

  public String getDisposition() throws MessagingException {
    return null;
  }

  public InputStream getInputStream() throws IOException, MessagingException {
    return null;
  }

  public void addFrom(Address[] addresses) throws MessagingException {
  }

  public void removeHeader(String name) throws MessagingException {
  }

  public void setRecipients(MimeMessage.RecipientType type, Address[] addresses)
      throws MessagingException {
  }

  public Message reply(boolean all) throws MessagingException {
    return null;
  }

  public String getContentType() throws MessagingException {
    return contentType;
  }

  /**
   * This is the only way to change what getContentType reports; setContent and setDataHandler
   * leave it as it is.
   */
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  public String getSubject() throws MessagingException {
    return subject;
  }

  /**
   * Discards its argument, so getContent still returns the text from the constructor or from
   * setText(String, String).
   */
  public void setContent(Object o, String type) throws MessagingException {
  }

  public void addRecipients(MimeMessage.RecipientType type, Address[] addresses)
      throws MessagingException {
  }

  public Enumeration getNonMatchingHeaders(String[] names) throws MessagingException {
    return null;
  }

  public void setHeader(String name, String value) throws MessagingException {
  }

  public String[] getHeader(String name) throws MessagingException {
    return null;
  }

  public void setDataHandler(DataHandler handler) throws MessagingException {
  }

  public Flags getFlags() throws MessagingException {
    return null;
  }

  public void setText(String text) throws MessagingException {
  }

  public void setFlags(Flags flags, boolean set) throws MessagingException {
  }

  public Enumeration getAllHeaders() throws MessagingException {
    return null;
  }

  public void addHeader(String name, String value) throws MessagingException {
  }

  public Date getSentDate() throws MessagingException {
    return null;
  }

  public DataHandler getDataHandler() throws MessagingException {
    return null;
  }

  public Date getReceivedDate() throws MessagingException {
    return null;
  }

  public void setFrom(Address address) throws MessagingException {
  }

  public void setFileName(String name) throws MessagingException {
  }

  /**
   * Always returns a one-element array, even when sender is null after a failed parse, so callers
   * see a null entry rather than an empty array.
   */
  public Address[] getFrom() throws MessagingException {
    Address addr[] = new Address[1];
    addr[0] = sender;
    return addr;
  }

  public String getFileName() throws MessagingException {
    return null;
  }

  public void saveChanges() throws MessagingException {
  }

  public void setFrom() throws MessagingException {
  }

  public void setDisposition(String disposition) throws MessagingException {
  }

  /**
   * Returns the raw String body, whatever the content type says, never a Multipart or a stream.
   */
  public Object getContent() throws IOException, MessagingException {
    return content;
  }

  public void setContent(Multipart content) throws MessagingException {
  }

  public void setSentDate(Date date) throws MessagingException {
  }

  public String getDescription() throws MessagingException {
    return null;
  }

  /**
   * Stored as given, with no header encoding, and read straight back by getSubject.
   */
  public void setSubject(String subject) throws MessagingException {
    this.subject = subject;
  }

  public Enumeration getMatchingHeaders(String[] names) throws MessagingException {
    return null;
  }

  public void setDescription(String description) throws MessagingException {
  }

  public int getLineCount() throws MessagingException {
    return 0;
  }

  public boolean isMimeType(String mimeType) throws MessagingException {
    return false;
  }

  public void writeTo(OutputStream os) throws IOException, MessagingException {
  }

  /**
   * Only this two-argument form stores the body, and the charset is ignored. The one-argument
   * setText does nothing.
   */
  public void setText(String text, String charset) {
    this.content = text;
  }
}
