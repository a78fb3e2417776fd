/*
 * Runs SendEmail against a GreenMail SMTP server on the loopback address and uses a temporary
 * folder for attachment files. The tests cover one, several and hidden recipients, attachment
 * order and naming, and failures reported as a false return value. Another test runs SendEmail's
 * main in a child JVM, once with the expected attachment files present and once with none. The
 * rule starts a fresh server for each test, so received messages accumulate only within one test.
 */
package com.miretra.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SendEmailTest {
    @Rule
    public final GreenMailRule mail = new GreenMailRule(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    private static final String FROM = "sender@mail.example";

    /**
     * Gives a SendEmail that sends to the loopback server started by the rule above.
     */
    private SendEmail local() {
        SendEmail smail = new SendEmail();
        smail.setMailHost("127.0.0.1");
        return smail;
    }

    private static Vector list(String... items) {
        return new Vector(Arrays.asList(items));
    }

    @Test
    public void sendsToOneSeveralAndBccRecipients() throws Exception {
        SendEmail smail = local();
        assertTrue(smail.send(FROM, "one@mail.example", "plain", "Hello"));
        MimeMessage m = mail.getReceivedMessages()[0];
        assertEquals("plain", m.getSubject());
        assertEquals(FROM, m.getFrom()[0].toString());
        assertEquals("one@mail.example", m.getRecipients(Message.RecipientType.TO)[0].toString());
        // A send without attachments is expected to be a single text/plain message, not multipart.
        assertTrue(m.isMimeType("text/plain"));
        assertEquals("Hello", GreenMailUtil.getBody(m));

        assertTrue(smail.send(FROM, list("a@mail.example", "b@mail.example"), "several", "Hi all"));
        assertEquals(1, inbox("a@mail.example").length);
        // Both addresses are in one message's To header: a's inbox holds one copy, and b's copy
        // lists two recipients.
        assertEquals(2, inbox("b@mail.example")[0].getRecipients(Message.RecipientType.TO).length);

        // The address in the last argument receives the message without being in To: to@ gets one
        // message, and hidden@ gets the same subject.
        assertTrue(smail.send(FROM, "to@mail.example", "bcc", "Hidden", null, "hidden@mail.example"));
        assertEquals(1, inbox("to@mail.example").length);
        assertEquals("bcc", inbox("hidden@mail.example")[0].getSubject());
    }

    /**
     * Reads one user's stored messages through GreenMail's IMAP host manager, so each recipient's
     * delivery can be checked on its own.
     */
    private MimeMessage[] inbox(String email) throws Exception {
        return mail.getManagers().getImapHostManager().getInbox(mail.getUserManager().getUserByEmail(email))
                .getMessages().stream().map(StoredMessage::getMimeMessage).toArray(MimeMessage[]::new);
    }

    @Test
    public void attachesFilesAfterTheText() throws Exception {
        File dir = tmp.newFolder("docs");
        Files.writeString(new File(dir, "report.txt").toPath(), "report");
        // Where the backslash is an ordinary file-name character, this creates one file named
        // win\notes.txt in dir. The attachment is still expected to be called notes.txt.
        Files.writeString(new File(dir, "win\\notes.txt").toPath(), "notes");
        Vector paths = list(dir + "/report.txt", dir + "/win\\notes.txt");
        assertTrue(local().send(FROM, "one@mail.example", "files", "See files", paths));

        Multipart mp = (Multipart) mail.getReceivedMessages()[0].getContent();
        // Three parts: the text first, then the attachments in the order of the path list.
        assertEquals(3, mp.getCount());
        assertTrue(mp.getBodyPart(0).isMimeType("text/plain"));
        assertEquals("See files", mp.getBodyPart(0).getContent());
        assertEquals("report.txt", mp.getBodyPart(1).getFileName());
        assertEquals("report", GreenMailUtil.getBody(mp.getBodyPart(1)));
        assertEquals("notes.txt", mp.getBodyPart(2).getFileName());
        assertEquals("notes", GreenMailUtil.getBody(mp.getBodyPart(2)));
    }

    @Test
    public void failsWithoutRecipientsOrServer() throws Exception {
        SendEmail smail = local();
        // The cast picks the overload that takes a recipient list. A null list and an empty list
        // both return false, and nothing is delivered.
        assertFalse(smail.send(FROM, (Vector) null, "none", "text"));
        assertFalse(smail.send(FROM, new Vector(), "none", "text"));
        assertEquals(0, mail.getReceivedMessages().length);

        // With the server stopped, send is expected to return false instead of throwing.
        mail.stop();
        assertFalse(smail.send(FROM, "one@mail.example", "no server", "text"));
    }

    private String runMain(File dir) throws Exception {
        // Starts SendEmail's main in a new JVM from the same Java home and class path, with dir as
        // its working directory. The mail host is set through the miretra.mailHost property, and
        // stderr is merged into the output read below.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Dmiretra.mailHost=127.0.0.1",
                SendEmail.class.getName()).directory(dir).redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so the child never blocks on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        // Exit code 0 is expected even when the attachment send fails, as in the second run below.
        assertEquals(0, p.waitFor());
        return out;
    }

    @Test
    public void mainSendsBothMessagesWithTheHostSetting() throws Exception {
        File dir = tmp.newFolder("run");
        // main is expected to attach these four files from its working directory, giving five
        // parts: the text, then the files in order, with ServiceOverview last.
        for (String name : new String[] {"SFACorpus.log", "ProductSFA_ContactingCustomerCare.pdf",
                "ProductSFA_QuickReferenceGuide.pdf", "ProductSFA_ServiceOverview.pdf"})
            Files.writeString(new File(dir, name).toPath(), name);
        String out = runMain(dir);
        assertTrue(out, out.contains("Mail has been sent.\n") && out.contains("Mail has been sent with attachment."));
        MimeMessage[] got = mail.getReceivedMessages();
        assertEquals(2, got.length);
        Multipart mp = (Multipart) got[1].getContent();
        assertEquals(5, mp.getCount());
        assertEquals("ProductSFA_ServiceOverview.pdf", mp.getBodyPart(4).getFileName());

        // From an empty folder the files are missing, so only the plain message arrives and the
        // attachment failure is printed. Together with the first run's two messages that makes
        // three.
        out = runMain(tmp.newFolder("empty"));
        assertTrue(out, out.contains("Mail has been sent.\n")
                && out.contains("There is a problem in sending the message w/ attachment."));
        assertEquals(3, mail.getReceivedMessages().length);
    }
}
