/*
 * Implements HttpServletRequest over two in-memory Hashtables and one session, so servlet code can
 * run without a container. setParameter fills the table read by getParameter, getParameterNames
 * and getHeader. setAttribute fills the table read by getAttribute. The session made in the
 * constructor is returned by both getSession forms. Server name and port are fixed values, a few
 * methods return null or do nothing, and the rest throw UnsupportedOperationException, so a test
 * that reaches one of those fails at once.
 */
package com.miretra.utils.test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TestRequest implements HttpServletRequest {
  /**
   * Maps each parameter name to a single String. Hashtable throws NullPointerException on a null
   * name or value, and setting a name again replaces the earlier value.
   */
  protected Hashtable parameters = new Hashtable(10);

  /**
   * Request attributes. Values can be overwritten but never removed, because removeAttribute
   * throws.
   */
  protected Hashtable attributes = new Hashtable(10);

  /**
   * Created once per request, so every getSession call returns the same object, and attributes set
   * on it last as long as the request.
   */
  protected TestSession session;

  public TestRequest(String sessionID) {
    this.session = new TestSession(sessionID);
  }

  public String getAuthType() {
    throw new UnsupportedOperationException("Method getAuthType() not yet implemented.");
  }

  public String getContextPath() {
    throw new UnsupportedOperationException("Method getContextPath() not yet implemented.");
  }

  public Cookie[] getCookies() {
    throw new UnsupportedOperationException("Method getCookies() not yet implemented.");
  }

  public long getDateHeader(String name) {
    throw new UnsupportedOperationException("Method getDateHeader() not yet implemented.");
  }

  /**
   * Headers are read from the parameter table, so a test sets a header with setParameter; an unset
   * name gives null.
   */
  public String getHeader(String name) {
    return (String) parameters.get(name);
  }

  public Enumeration getHeaderNames() {
    throw new UnsupportedOperationException("Method getHeaderNames() not yet implemented.");
  }

  public Enumeration getHeaders(String name) {
    throw new UnsupportedOperationException("Method getHeaders() not yet implemented.");
  }

  public int getIntHeader(String name) {
    throw new UnsupportedOperationException("Method getIntHeader() not yet implemented.");
  }

  public String getMethod() {
    throw new UnsupportedOperationException("Method getMethod() not yet implemented.");
  }

  public String getPathInfo() {
    throw new UnsupportedOperationException("Method getPathInfo() not yet implemented.");
  }

  public String getPathTranslated() {
    throw new UnsupportedOperationException("Method getPathTranslated() not yet implemented.");
  }

  public String getQueryString() {
    throw new UnsupportedOperationException("Method getQueryString() not yet implemented.");
  }

  public String getRemoteUser() {
    throw new UnsupportedOperationException("Method getRemoteUser() not yet implemented.");
  }

  public String getRequestURI() {
    throw new UnsupportedOperationException("Method getRequestURI() not yet implemented.");
  }

  public String getRequestedSessionId() {
    throw new UnsupportedOperationException("Method getRequestedSessionId() not yet implemented.");
  }

  public String getServletPath() {
    throw new UnsupportedOperationException("Method getServletPath() not yet implemented.");
  }

  public HttpSession getSession() {
    return session;
  }

  /**
   * The create flag is ignored. The session exists from construction, so this never returns null,
   * even for create == false.
   */
  public HttpSession getSession(boolean create) {
    return session;
  }

  public Principal getUserPrincipal() {
    throw new UnsupportedOperationException("Method getUserPrincipal() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromCookie() {
    throw new UnsupportedOperationException(
        "Method isRequestedSessionIdFromCookie() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromURL() {
    throw new UnsupportedOperationException(
        "Method isRequestedSessionIdFromURL() not yet implemented.");
  }

  public boolean isRequestedSessionIdFromUrl() {
    throw new UnsupportedOperationException(
        "Method isRequestedSessionIdFromUrl() not yet implemented.");
  }

  public boolean isRequestedSessionIdValid() {
    throw new UnsupportedOperationException(
        "Method isRequestedSessionIdValid() not yet implemented.");
  }

  public boolean isUserInRole(String role) {
    throw new UnsupportedOperationException("Method isUserInRole() not yet implemented.");
  }

  /**
   * Returns null for an unset name; a null name throws NullPointerException from the Hashtable.
   */
  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public Enumeration getAttributeNames() {
    throw new UnsupportedOperationException("Method getAttributeNames() not yet implemented.");
  }

  public String getCharacterEncoding() {
    throw new UnsupportedOperationException("Method getCharacterEncoding() not yet implemented.");
  }

  public int getContentLength() {
    throw new UnsupportedOperationException("Method getContentLength() not yet implemented.");
  }

  public String getContentType() {
    throw new UnsupportedOperationException("Method getContentType() not yet implemented.");
  }

  public ServletInputStream getInputStream() throws IOException {
    throw new UnsupportedOperationException("Method getInputStream() not yet implemented.");
  }

  public Locale getLocale() {
    throw new UnsupportedOperationException("Method getLocale() not yet implemented.");
  }

  public Enumeration getLocales() {
    throw new UnsupportedOperationException("Method getLocales() not yet implemented.");
  }

  /**
   * Not part of the servlet interface. It is the only way to supply parameters, and headers as
   * well, since getHeader reads the same table.
   */
  public void setParameter(String name, String value) {
    parameters.put(name, value);
  }

  public String getParameter(String name) {
    return (String) parameters.get(name);
  }

  /**
   * Enumerates the parameter names in Hashtable order, which is not the order they were set.
   */
  public Enumeration getParameterNames() {
    return parameters.keys();
  }

  /**
   * Throws even though getParameter works, so code that reads multi-valued parameters cannot run
   * against this request.
   */
  public String[] getParameterValues(String name) {
    throw new UnsupportedOperationException("Method getParameterValues() not yet implemented.");
  }

  public String getProtocol() {
    throw new UnsupportedOperationException("Method getProtocol() not yet implemented.");
  }

  public BufferedReader getReader() throws IOException {
    throw new UnsupportedOperationException("Method getReader() not yet implemented.");
  }

  public String getRealPath(String path) {
    throw new UnsupportedOperationException("Method getRealPath() not yet implemented.");
  }

  public String getRemoteAddr() {
    throw new UnsupportedOperationException("Method getRemoteAddr() not yet implemented.");
  }

  public String getRemoteHost() {
    throw new UnsupportedOperationException("Method getRemoteHost() not yet implemented.");
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    throw new UnsupportedOperationException("Method getRequestDispatcher() not yet implemented.");
  }

  public String getScheme() {
    throw new UnsupportedOperationException("Method getScheme() not yet implemented.");
  }

  /**
   * Fixed, together with getServerPort, so URLs built from them come out as localhost:8080.
   */
  public String getServerName() {
    return "localhost";
  }

  public int getServerPort() {
    return 8080;
  }

  public boolean isSecure() {
    throw new UnsupportedOperationException("Method isSecure() not yet implemented.");
  }

  /**
   * Throws, so a request attribute can only be replaced with another value, never cleared.
   */
  public void removeAttribute(String name) {
    throw new UnsupportedOperationException("Method removeAttribute() not yet implemented.");
  }

  public void setAttribute(String name, Object o) {
    attributes.put(name, o);
  }

  /**
   * Returns null instead of throwing, so callers that append to the result get a
   * NullPointerException.
   */
  public StringBuffer getRequestURL() {
    return null;
  }

  /**
   * The encoding is accepted and ignored, and getCharacterEncoding still throws.
   */
  public void setCharacterEncoding(String encoding) throws UnsupportedEncodingException {}

  /**
   * Returns null rather than a view of the parameter table.
   */
  public Map getParameterMap() {
    return null;
  }
}
