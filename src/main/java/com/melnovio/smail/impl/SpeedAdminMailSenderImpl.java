/*
 * Builds and sends MIME messages from a SpeedAdminEmailMessage through Spring's
 * JavaMailSenderImpl. senderMail and sendCsMail run the same steps in the same order: create a
 * multipart message, fill recipients, subject, sender and HTML body, optionally prefix the body
 * with the host's network interfaces, attach the output-stream bytes and then the input-stream
 * bytes under one file name, and send. senderMail logs a failure and returns 1 (0 on success),
 * while sendCsMail logs it and rethrows.
 */
package com.melnovio.smail.impl;

import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.net.NetworkInterface;
import java.util.Enumeration;

import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.mail.javamail.MimeMessageHelper;

public class SpeedAdminMailSenderImpl extends JavaMailSenderImpl implements
		SpeedAdminJavaMailSender {

	/**
	 * Log4j logger looked up by the name "logfile", not by class, so output goes wherever that
	 * named logger is configured.
	 */
	private Logger log = Logger.getLogger("logfile");

	/**
	 * Starts false; only getEmail and setWork change it.
	 */
	private boolean isWork;

	public boolean isWork() {
		return isWork;
	}

	public void setWork(boolean isWork) {
		this.isWork = isWork;
	}

	/**
	 * Returns 0 when the message was sent and 1 when any step failed; the cause is logged and
	 * printed but not passed on. The input's fileName may be set to a default along the way.
	 */
	public int senderMail(SpeedAdminEmailMessage speedAdminEmailMessage) {

		MimeMessage mimeMessage = this.createMimeMessage();
		MimeMessageHelper messageHelper = null;
		try {
			// The true flag makes the message multipart, which addAttachment below requires.
			messageHelper = new MimeMessageHelper(mimeMessage, true);
			if (speedAdminEmailMessage.getTo() != null) {
				// Recipient fields are semicolon-separated lists, so "a;b" yields two To
				// addresses; a null field leaves that header unset.
				messageHelper.setTo(speedAdminEmailMessage.getTo().split(";"));
			}
			if (speedAdminEmailMessage.getCc() != null) {
				messageHelper.setCc(speedAdminEmailMessage.getCc().split(";"));
			}
			if (speedAdminEmailMessage.getBcc() != null) {
				messageHelper.setBcc(speedAdminEmailMessage.getBcc().split(";"));
			}
			messageHelper.setSubject(speedAdminEmailMessage.getSubject());
			messageHelper.setFrom(speedAdminEmailMessage.getFrom());
			// When showIp is set, each network interface's toString is joined with no separator
			// and placed before the body, followed by CRLF; the true argument marks the body as
			// HTML.
			if (speedAdminEmailMessage.isShowIp()) {
				StringBuffer ips = new StringBuffer();
				Enumeration netInterfaces = NetworkInterface
						.getNetworkInterfaces();
				while (netInterfaces.hasMoreElements()) {
					NetworkInterface ni = (NetworkInterface) netInterfaces
							.nextElement();
					ips.append(ni.toString());
				}
				messageHelper.setText(" HostMessage: " + ips.toString()
						+ "\r\n " + speedAdminEmailMessage.getText(), true);
			} else {
				messageHelper.setText(speedAdminEmailMessage.getText(), true);
			}
			log
					.info(" initializeEmailMessage(JavaMailSender mailSender)成功 ！！Subject:"
							+ speedAdminEmailMessage.getSubject());

		} catch (Exception e) {
			log
					.error(
							"SpeedAdminEmailMessageImpl initializeEmailMessage(JavaMailSender mailSender) Subject:"
									+ speedAdminEmailMessage.getSubject(), e);
			e.printStackTrace();
			return 1;
		}
		// Attachment from an output stream: its current bytes are copied into an in-memory
		// resource.
		if (speedAdminEmailMessage.getOs() != null) {
			ByteArrayResource file = new ByteArrayResource(
					speedAdminEmailMessage.getOs().toByteArray());
			try {
				// A null or blank file name becomes "unknow_file_name"; the default is written
				// back into the message, so a later attachment and later log lines use it.
				if (speedAdminEmailMessage.getFileName() == null
						|| "".equals(speedAdminEmailMessage.getFileName().trim())) {
					speedAdminEmailMessage.setFileName("unknow_file_name");
				}
				messageHelper.addAttachment(speedAdminEmailMessage
						.getFileName(), file);
			} catch (Exception e) {
				log
						.error(
								"SpeedAdminEmailMessageImpl addAttachment(ByteArrayOutputStream os) Subject:"
										+ speedAdminEmailMessage.getSubject()
										+ " FileName:"
										+ speedAdminEmailMessage.getFileName(),
								e);
				e.printStackTrace();
				return 1;
			}
		}
		// The input-stream attachment is added after the output-stream one and under the same file
		// name, so setting both yields two attachments with one name.
		if (speedAdminEmailMessage.getIs() != null) {
			// JavaMail reads an attachment more than once: copy the stream
			byte[] bytes = new byte[speedAdminEmailMessage.getIs().available()];
			// For a ByteArrayInputStream, available() is the count of unread bytes, so this copies
			// the rest of the stream and leaves it consumed.
			speedAdminEmailMessage.getIs().read(bytes, 0, bytes.length);
			ByteArrayResource file = new ByteArrayResource(bytes);
			try {
				if (speedAdminEmailMessage.getFileName() == null
						|| "".equals(speedAdminEmailMessage.getFileName().trim())) {
					speedAdminEmailMessage.setFileName("unknow_file_name");
				}
				messageHelper.addAttachment(speedAdminEmailMessage
						.getFileName(), file);
			} catch (Exception e) {
				log
						.error(
								"SpeedAdminEmailMessageImpl addAttachment(ByteArrayInputStream is) Subject:"
										+ speedAdminEmailMessage.getSubject()
										+ " FileName:"
										+ speedAdminEmailMessage.getFileName(),
								e);
				e.printStackTrace();
				return 1;
			}
		}
		try {
			// Spring's send opens the transport with this sender's configured host and
			// credentials; failures here also map to return code 1.
			this.send(mimeMessage);

		} catch (Exception e) {
			log.error(
					"SpeedAdminEmailMessageImpl send(mimeMessage) Subject:"
							+ speedAdminEmailMessage.getSubject(), e);
			e.printStackTrace();
			return 1;

		}
		log.info("SpeedAdminEmailMessageImpl send(mimeMessage) Subject:"
				+ speedAdminEmailMessage.getSubject());
		return 0;
	}

	/**
	 * Same steps as senderMail, but every failure is logged and rethrown to the caller instead of
	 * being turned into a return code.
	 */
	public void sendCsMail(SpeedAdminEmailMessage speedAdminEmailMessage)
			throws Exception {
		MimeMessage mimeMessage = this.createMimeMessage();
		MimeMessageHelper messageHelper = null;
		try {
			messageHelper = new MimeMessageHelper(mimeMessage, true);
			// put in text
			messageHelper.setText(speedAdminEmailMessage.getText(), true);
			if (speedAdminEmailMessage.getTo() != null) {
				messageHelper.setTo(speedAdminEmailMessage.getTo().split(";"));
			}
			if (speedAdminEmailMessage.getCc() != null) {
				messageHelper.setCc(speedAdminEmailMessage.getCc().split(";"));
			}
			if (speedAdminEmailMessage.getBcc() != null) {
				messageHelper.setBcc(speedAdminEmailMessage.getBcc().split(";"));
			}
			messageHelper.setSubject(speedAdminEmailMessage.getSubject());
			messageHelper.setFrom(speedAdminEmailMessage.getFrom());
			// This setText replaces the body set above, so with showIp on the host prefix is kept
			// and without it the same text is set again.
			if (speedAdminEmailMessage.isShowIp()) {
				StringBuffer ips = new StringBuffer();
				Enumeration netInterfaces = NetworkInterface
						.getNetworkInterfaces();
				while (netInterfaces.hasMoreElements()) {
					NetworkInterface ni = (NetworkInterface) netInterfaces
							.nextElement();
					ips.append(ni.toString());
				}
				messageHelper.setText(" HostMessage: " + ips.toString()
						+ "\r\n " + speedAdminEmailMessage.getText(), true);
			} else {
				messageHelper.setText(speedAdminEmailMessage.getText(), true);
			}

		} catch (Exception e) {
			log
					.error(
							"SpeedAdminEmailMessageImpl initializeEmailMessage(JavaMailSender mailSender) Subject:"
									+ speedAdminEmailMessage.getSubject(), e);
			throw e;
		}
		if (speedAdminEmailMessage.getOs() != null) {
			ByteArrayResource file = new ByteArrayResource(
					speedAdminEmailMessage.getOs().toByteArray());
			try {
				if (speedAdminEmailMessage.getFileName() == null
						|| "".equals(speedAdminEmailMessage.getFileName().trim())) {
					speedAdminEmailMessage.setFileName("unknow_file_name");
				}
				messageHelper.addAttachment(speedAdminEmailMessage
						.getFileName(), file);
			} catch (Exception e) {
				log
						.error(
								"SpeedAdminEmailMessageImpl addAttachment(ByteArrayOutputStream os) Subject:"
										+ speedAdminEmailMessage.getSubject()
										+ " FileName:"
										+ speedAdminEmailMessage.getFileName(),
								e);
				throw e;
			}
		}
		if (speedAdminEmailMessage.getIs() != null) {
			// JavaMail reads an attachment more than once: copy the stream
			byte[] bytes = new byte[speedAdminEmailMessage.getIs().available()];
			speedAdminEmailMessage.getIs().read(bytes, 0, bytes.length);
			ByteArrayResource file = new ByteArrayResource(bytes);
			try {
				if (speedAdminEmailMessage.getFileName() == null
						|| "".equals(speedAdminEmailMessage.getFileName().trim())) {
					speedAdminEmailMessage.setFileName("unknow_file_name");
				}
				messageHelper.addAttachment(speedAdminEmailMessage
						.getFileName(), file);
			} catch (Exception e) {
				log
						.error(
								"SpeedAdminEmailMessageImpl addAttachment(ByteArrayInputStream is) Subject:"
										+ speedAdminEmailMessage.getSubject()
										+ " FileName:"
										+ speedAdminEmailMessage.getFileName(),
								e);
				throw e;
			}
		}
		try {
			this.send(mimeMessage);
		} catch (Exception e) {
			log.error(
					"SpeedAdminEmailMessageImpl send(mimeMessage) Exception Subject:"
							+ speedAdminEmailMessage.getSubject(), e);
			throw e;

		}
		log.info("SpeedAdminEmailMessageImpl send(mimeMessage) Subject:"
				+ speedAdminEmailMessage.getSubject());
	}

	/**
	 * Only raises the isWork flag the first time; later calls leave it true, and nothing is sent
	 * or read here.
	 */
	public void getEmail() {
		if (!isWork) {
			isWork = true;

		}

	}

}
