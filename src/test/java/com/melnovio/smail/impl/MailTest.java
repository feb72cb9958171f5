/*
 * Tests SpeedAdminMailSenderImpl against a GreenMail SMTP server that GreenMailRule starts fresh
 * for each test, and checks that SpeedAdminEmailBoxImpl returns messages first in, first out.
 * smtp() and content() are public because AdviceTest starts its own GreenMail with the same setup
 * and reads its mails through content.
 */
package com.melnovio.smail.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.mail.Message.RecipientType;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

public class MailTest {
	/** An SMTP server on a free loopback port. */
	public static ServerSetup smtp() {
		// Port 0 together with dynamicPort lets GreenMail choose a free port; callers read it back
		// through getSmtp().getPort().
		return new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort();
	}

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(smtp());

	/** The text parts of a mail, with [file name] for each attachment. */
	public static String content(Part part) throws Exception {
		// Recurses through multiparts in order, appending text parts as they are and each
		// attachment as its bracketed file name; a plain HTML body followed by an attachment gives
		// "<b>3 rows</b>[unknow_file_name]".
		if (part.getFileName() != null) {
			return "[" + part.getFileName() + "]";
		}
		Object content = part.getContent();
		if (!(content instanceof Multipart)) {
			return content.toString();
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ((Multipart) content).getCount(); i++) {
			text.append(content(((Multipart) content).getBodyPart(i)));
		}
		return text.toString();
	}

	private SpeedAdminMailSenderImpl sender() {
		SpeedAdminMailSenderImpl sender = new SpeedAdminMailSenderImpl();
		sender.setHost("127.0.0.1");
		sender.setPort(greenMail.getSmtp().getPort());
		return sender;
	}

	private SpeedAdminEmailMessage message() {
		SpeedAdminEmailMessage sem = new SpeedAdminEmailMessage();
		sem.setTo("a@localhost;b@localhost");
		sem.setCc("c@localhost");
		sem.setBcc("d@localhost");
		sem.setFrom("backend@localhost");
		sem.setSubject("Daily report");
		sem.setText("<b>3 rows</b>");
		return sem;
	}

	@Test
	public void senderMailSendsToEveryRecipientWithTheAttachment() throws Exception {
		SpeedAdminEmailMessage sem = message();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		os.write(1);
		sem.setOs(os);
		// A file name of one blank space makes the attachment arrive as unknow_file_name.
		sem.setFileName(" ");
		assertEquals(0, sender().senderMail(sem));
		MimeMessage[] mails = greenMail.getReceivedMessages();
		// GreenMail keeps one copy per recipient: two To addresses split at the semicolon, one Cc
		// and one Bcc make four.
		assertEquals(4, mails.length);
		MimeMessage mail = mails[0];
		assertEquals("Daily report", mail.getSubject());
		assertEquals("backend@localhost", ((InternetAddress) mail.getFrom()[0]).getAddress());
		assertEquals(2, mail.getRecipients(RecipientType.TO).length);
		assertEquals("c@localhost", mail.getRecipients(RecipientType.CC)[0].toString());
		assertEquals("<b>3 rows</b>[unknow_file_name]", content(mail));
	}

	@Test
	public void showIpPutsTheInterfacesBeforeTheText() throws Exception {
		SpeedAdminEmailMessage sem = message();
		// With showIp the text is preceded by a HostMessage line listing network interfaces and a
		// CRLF; the attachment here comes from an input stream.
		sem.setShowIp(true);
		sem.setIs(new ByteArrayInputStream(new byte[] { 1 }));
		sem.setFileName("rows.bin");
		sender().sendCsMail(sem);
		String content = content(greenMail.getReceivedMessages()[0]);
		assertTrue(content, content.matches("(?s) HostMessage: .*name:lo.*\r\n <b>3 rows</b>\\[rows.bin\\]"));
	}

	@Test
	public void aMailWithoutSenderIsRefused() throws Exception {
		SpeedAdminEmailMessage sem = message();
		sem.setFrom(null);
		// Without a sender, senderMail returns 1, while sendCsMail throws
		// IllegalArgumentException; neither sends anything.
		assertEquals(1, sender().senderMail(sem));
		try {
			sender().sendCsMail(sem);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(0, greenMail.getReceivedMessages().length);
		}
	}

	@Test
	public void emailBoxIsFirstInFirstOut() {
		SpeedAdminEmailBoxImpl box = new SpeedAdminEmailBoxImpl();
		SpeedAdminEmailMessage first = message();
		SpeedAdminEmailMessage second = message();
		box.putEmail(first);
		box.putEmail(second);
		assertSame(first, box.popEmail());
		assertSame(second, box.popEmail());
		// An empty box gives null rather than throwing.
		assertNull(box.popEmail());
	}
}
