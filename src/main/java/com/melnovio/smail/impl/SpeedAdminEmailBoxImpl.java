/*
 * Keeps email messages in a first-in, first-out Vector; putEmail appends at the end and popEmail
 * removes from the front.
 */
package com.melnovio.smail.impl;

import com.melnovio.smail.SpeedAdminEmailBox;
import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.util.Vector;

public class SpeedAdminEmailBoxImpl implements SpeedAdminEmailBox{

	private SpeedAdminJavaMailSender postMan;
	
	public SpeedAdminJavaMailSender getPostMan() {
		return postMan;
	}

	public void setPostMan(SpeedAdminJavaMailSender postMan) {
		this.postMan = postMan;
	}

	private Vector<SpeedAdminEmailMessage> box = new Vector<SpeedAdminEmailMessage>();

	
	/**
	 * Always reports true; the Vector grows without a size limit.
	 */
	public boolean putEmail(SpeedAdminEmailMessage sem) {
		box.add(sem);
		return true;
	}


	public SpeedAdminEmailMessage popEmail() {
		SpeedAdminEmailMessage eMail;
		// Returns null on an empty box instead of letting firstElement throw.
		eMail = box.isEmpty() ? null : box.firstElement();
		if (eMail!=null){
			box.remove(0);
		}
		return eMail;
	}

}
