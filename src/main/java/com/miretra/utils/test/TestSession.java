/*
 * Implements HttpSession over one Hashtable that holds the attributes and also keeps the session
 * id under a reserved key. setAttribute and getAttribute work on that table, and getId reads the
 * id back from it. Lifecycle, timeout and legacy value methods throw
 * UnsupportedOperationException.
 */
package com.miretra.utils.test;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

public class TestSession implements HttpSession {

  /**
   * The reserved key for the id. A setAttribute call with this name changes what getId returns.
   */
  public static final String SESSION_ID_ATTRIBUTE = "SessionID";

  protected Hashtable attributes = new Hashtable(10);

  /**
   * A null sessionID throws NullPointerException here, because Hashtable rejects null values.
   */
  public TestSession(String sessionID) {
    attributes.put(SESSION_ID_ATTRIBUTE, sessionID);
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  /**
   * The names always include the reserved id key as well as any attributes set by tests.
   */
  public Enumeration getAttributeNames() {
    return attributes.keys();
  }

  public long getCreationTime() {
    throw new UnsupportedOperationException("Method getCreationTime() not yet implemented.");
  }

  /**
   * Converts whatever is stored under the id key with toString, so an id replaced through
   * setAttribute by a non-String is reported by its string form.
   */
  public String getId() {
    return attributes.get(SESSION_ID_ATTRIBUTE).toString();
  }

  public long getLastAccessedTime() {
    throw new UnsupportedOperationException("Method getLastAccessedTime() not yet implemented.");
  }

  public int getMaxInactiveInterval() {
    throw new UnsupportedOperationException(
        "Method getMaxInactiveInterval() not yet implemented.");
  }

  public HttpSessionContext getSessionContext() {
    throw new UnsupportedOperationException("Method getSessionContext() not yet implemented.");
  }

  public Object getValue(String name) {
    throw new UnsupportedOperationException("Method getValue() not yet implemented.");
  }

  public String[] getValueNames() {
    throw new UnsupportedOperationException("Method getValueNames() not yet implemented.");
  }

  public void invalidate() {
    throw new UnsupportedOperationException("Method invalidate() not yet implemented.");
  }

  public boolean isNew() {
    throw new UnsupportedOperationException("Method isNew() not yet implemented.");
  }

  public void putValue(String name, Object value) {
    throw new UnsupportedOperationException("Method putValue() not yet implemented.");
  }

  public void removeAttribute(String name) {
    throw new UnsupportedOperationException("Method removeAttribute() not yet implemented.");
  }

  public void removeValue(String name) {
    throw new UnsupportedOperationException("Method removeValue() not yet implemented.");
  }

  /**
   * Shares one table with the id, and Hashtable rejects null names and values.
   */
  public void setAttribute(String name, Object o) {
    attributes.put(name, o);
  }

  public void setMaxInactiveInterval(int timeout) {
    throw new UnsupportedOperationException(
        "Method setMaxInactiveInterval() not yet implemented.");
  }

  /**
   * Returns null, so code that needs a ServletContext from the session cannot use one here.
   */
  public ServletContext getServletContext() {
    return null;
  }
}
