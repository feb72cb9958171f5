/*
 * Mutable holder for one email: recipients as semicolon-separated strings, subject, sender, body
 * text, up to two attachment sources sharing one file name, and a flag asking the sender to prefix
 * host network details.
 */
package com.melnovio.smail.vo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.apache.log4j.spi.ThrowableInformation;

public class SpeedAdminEmailMessage {
	private String text;
	private String to;
	private String cc;
	private String bcc;
	private String subject;
	private String from;
	/**
	 * Attachment source whose collected bytes are copied at send time; independent of is.
	 */
	private ByteArrayOutputStream os;
	private ByteArrayInputStream is;
	private String fileName;
	/**
	 * Off by default, so the body is sent without the host prefix.
	 */
	private boolean showIp=false;

	public boolean isShowIp() {
		return showIp;
	}

	public void setShowIp(boolean showIp) {
		this.showIp = showIp;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public ByteArrayOutputStream getOs() {
		return os;
	}

	public void setOs(ByteArrayOutputStream os) {
		this.os = os;
	}

	public ByteArrayInputStream getIs() {
		return is;
	}

	public void setIs(ByteArrayInputStream is) {
		this.is = is;
	}

	/**
	 * Same effect as setText; all setMessage overloads overwrite the body.
	 */
	public void setMessage(String message) {
		this.text = message;
	}

	/**
	 * Appends the log4j string form of the throwable, one line per entry, after the message and a
	 * CRLF; lines after the first get 13 spaces of indent. Example: entries ["E: x", "at A.b"]
	 * give "msg\r\nE: x\r\n             at A.b\r\n".
	 */
	public void setMessage(String message, Throwable throwable) {
		ThrowableInformation tinf = new ThrowableInformation(throwable);
		String[] rep = tinf.getThrowableStrRep();
		StringBuffer tempMessage = new StringBuffer();
		if (rep != null) {
			for (int i = 0; i < rep.length; i++) {
				if (i != 0) {
					tempMessage.append("             ");
				}
				tempMessage.append(rep[i]);
				tempMessage.append("\r\n");
			}
		}
		this.text = message + "\r\n" + tempMessage.toString();
	}

	public void setMessage(Throwable throwable) {
		ThrowableInformation tinf = new ThrowableInformation(throwable);
		String[] rep = tinf.getThrowableStrRep();
		StringBuffer tempMessage = new StringBuffer();
		if (rep != null) {
			for (int i = 0; i < rep.length; i++) {
				if (i != 0) {
					tempMessage.append("             ");
				}
				tempMessage.append(rep[i]);
				tempMessage.append("\r\n");
			}
		}
		// Same layout as the two-argument overload but with no leading message or CRLF.
		this.text = tempMessage.toString();
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String bcc) {
		this.bcc = bcc;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

}
