/*
 * Holds the stored-procedure return codes that should raise a warning, together with the mail
 * message tied to them; both are set through setters.
 */
package com.melnovio.aop;

import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.util.List;

/**
 *
 *存储过程警告返回码
 */
public class WaringReturnCode {
	
	//触发警告的返回码列表
	private List returnCodeList;
	
    //邮件消息
	private	SpeedAdminEmailMessage sem;
	
	
	public List getReturnCodeList() {
		return returnCodeList;
	}
	public void setReturnCodeList(List returnCodeList) {
		this.returnCodeList = returnCodeList;
	}
	
	
	public SpeedAdminEmailMessage getSem() {
		return sem;
	}
	public void setSem(SpeedAdminEmailMessage sem) {
		this.sem = sem;
	}
	
	

}
