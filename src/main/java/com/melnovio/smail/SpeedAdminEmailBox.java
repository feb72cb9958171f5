/*
 * Queue contract: store an email message, then take one back.
 */
package com.melnovio.smail;

import com.melnovio.smail.vo.SpeedAdminEmailMessage;

public interface SpeedAdminEmailBox {

	
	public boolean putEmail(SpeedAdminEmailMessage sem);
	
	public SpeedAdminEmailMessage popEmail();
	
}
