/*
 * Spring throws advice that, while listen is on, logs each Exception thrown by an advised method
 * to the "errorlogfile" logger and mails it with the injected sender and shared message template.
 * Both sem and sqlWaringJavaMailSender must be injected before an exception arrives.
 */
package com.melnovio.aop;

import com.melnovio.base.vo.ExceptionEx;
import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;
import org.springframework.aop.ThrowsAdvice;

public class AllThrowsAdvice implements ThrowsAdvice {

	private boolean listen = true;

    //邮件发送者
	private	SpeedAdminJavaMailSender sqlWaringJavaMailSender;
	//邮件消息
	private	SpeedAdminEmailMessage sem;
	
	
	public SpeedAdminEmailMessage getSem() {
		return sem;
	}

	public void setSem(SpeedAdminEmailMessage sem) {
		this.sem = sem;
	}
	//初始化错误记录器
	protected final Logger errorLog = Logger.getLogger("errorlogfile");
	

	
	/**
	 * 所有方法抛出异常处理失败时进行异常记录
	 * 发送邮件警告
	 * */
	public void afterThrowing(Method method, Object[] args, Object target,Exception ex) throws Throwable {
		if(this.listen){
			// The shared message is filled and sent under its lock, so a concurrent failure cannot
			// overwrite the text before this one is mailed.
			synchronized (sem) {
				if(ex instanceof ExceptionEx){
					ExceptionEx te = (ExceptionEx)ex;
					errorLog.error(te.getExceptionDes(),te.getE());
				
				
					sem.setMessage(te.getExceptionDes(),te.getE());
				
				}else{
					// Other exceptions are turned into message text first, and that text is what
					// gets logged.
					sem.setMessage(ex);
					errorLog.error(sem.getText());
				
				}
				//回调发送邮件函数
				this.sqlWaringJavaMailSender.senderMail(sem);
			}
		}
	
	}
	
	
	public boolean isListen() {
		return listen;
	}
    /**
     *注入控制类是否监听标示
     */
	public void setListen(boolean listen) {
		this.listen = listen;
	}

	
	public SpeedAdminJavaMailSender getSqlWaringJavaMailSender() {
		return sqlWaringJavaMailSender;
	}
	
	/**
	 * 注入sql警告时使用的邮件发送者
	 * */
	public void setSqlWaringJavaMailSender(
			SpeedAdminJavaMailSender sqlWaringJavaMailSender) {
		this.sqlWaringJavaMailSender = sqlWaringJavaMailSender;
	}

    

}
