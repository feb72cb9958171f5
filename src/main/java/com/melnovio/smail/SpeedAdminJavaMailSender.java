/*
 * Extends Spring's JavaMailSender with sending a SpeedAdminEmailMessage either by status code or
 * by exception, plus a getEmail hook.
 */
package com.melnovio.smail;

import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import org.springframework.mail.javamail.JavaMailSender;

public interface SpeedAdminJavaMailSender extends JavaMailSender{
	public int senderMail(SpeedAdminEmailMessage speedAdminEmailMessage);

	public void getEmail();
	
	public void sendCsMail(SpeedAdminEmailMessage speedAdminEmailMessage) throws Exception;
}
