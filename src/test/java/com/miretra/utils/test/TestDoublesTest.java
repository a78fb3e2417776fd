/*
 * Checks the test doubles for a servlet request and session and for a mail message. The request
 * keeps parameters and attributes and hands out one session carrying the id given to its
 * constructor; the message keeps subject, content and sender and reports a fixed content type
 * after its text is set.
 */
package com.miretra.utils.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TestDoublesTest {
	@Test
	public void requestAndSessionHoldParametersAttributesAndTheId() {
		TestRequest request = new TestRequest("s1");
		request.setParameter("p", "1");
		request.setAttribute("a", 2);
		assertEquals("1", request.getParameter("p"));
		// A header lookup reads the parameters.
		assertEquals("1", request.getHeader("p"));
		assertEquals(List.of("p"), Collections.list(request.getParameterNames()));
		assertEquals(2, request.getAttribute("a"));
		TestSession session = (TestSession) request.getSession();
		// Asking again without creating returns the same session.
		assertSame(session, request.getSession(false));
		assertEquals("s1", session.getId());
		session.setAttribute("x", "y");
		assertEquals("y", session.getAttribute("x"));
		// Two names, one more than this test set on the session.
		assertEquals(2, Collections.list(session.getAttributeNames()).size());
	}

	@Test
	public void messageKeepsSubjectContentAndSender() throws Exception {
		TestMessage message = new TestMessage("Hi", "Body", "Ann <ann@example.com>");
		assertEquals("Hi", message.getSubject());
		assertEquals("Body", message.getContent());
		// The sender is parsed from the "Name <address>" form, keeping only the address.
		assertEquals("ann@example.com", ((javax.mail.internet.InternetAddress) message.getFrom()[0]).getAddress());
		message.setText("New", "UTF-8");
		message.setSubject("Re");
		assertEquals("New", message.getContent());
		assertEquals("Re", message.getSubject());
		// After setText the content type is the double's constant, not one built from the charset
		// argument.
		assertEquals(TestMessage.TEST_CONTENT_TYPE, message.getContentType());
	}
}
