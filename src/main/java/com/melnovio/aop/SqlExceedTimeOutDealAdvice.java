/*
 * Around-advice that times each advised call and, while listen is on and the call takes longer
 * than initWaringTime milliseconds, logs the data source, sql id, SQL and elapsed time to
 * "waringlogfile" and mails the same text through the shared template. The first argument must be
 * a ParamObjVObj for the warning to be written.
 */
package com.melnovio.aop;

import com.melnovio.base.vo.ParamObjVObj;
import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.util.Date;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

public class SqlExceedTimeOutDealAdvice implements MethodInterceptor {
    

    //是否进行监听控制
	private boolean listen = false;
    //初始化sql执行超时设定,单位毫秒
    private int initWaringTime = 5000;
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
	//初始化警告记录器
	protected final Logger  waringLog = Logger.getLogger("waringlogfile");
	
	public Object invoke(MethodInvocation invocation) throws Throwable {
		
		//获取被监控方法参数列表
		Object[] args = invocation.getArguments();
		Date before = null;
		//是否进行监听控制
    	if(listen){
    		before = new Date();
    	}
    	
    	// If the call throws, the exception propagates and no timing is recorded.
    	Object returnObject = invocation.proceed();
    	
    	if(listen){
    		//获取执行后的时间片段
		    Date after = new Date();
		    //取得执行时间
		    int woTime = (int)(after.getTime()-before.getTime());
		    //判断执行时间是否超出警告时间
		    if(woTime > this.initWaringTime){
		    	writeLog((ParamObjVObj)args[0],woTime);
		    }
    	}
    	return returnObject;
	}
	
	/**
	 * 超出执行时间进行警告记录
	 * */
	private void writeLog(ParamObjVObj paramObject,int howTime){
		
		    StringBuffer logInfo = new StringBuffer();
			logInfo.append("DataSource:");
			logInfo.append(paramObject.getDataSourceMapping());
			logInfo.append(" Sqlid:");
			logInfo.append(paramObject.getSqlId());
			logInfo.append(" SQL:");
			logInfo.append(paramObject.getSql());
			logInfo.append(" Message: SQL executing wear-out time beyond > ");
			logInfo.append(this.initWaringTime);
			logInfo.append(" ms in program!!achieved wear-out time:");
			logInfo.append(howTime);
			
			//记录日志文件
			this.waringLog.warn(logInfo.toString());
			
			//发送邮件
			synchronized (sem) {
				sem.setText(logInfo.toString());
			
				this.sqlWaringJavaMailSender.senderMail(sem);	
			}
	}
	
	public int getInitWaringTime() {
		return initWaringTime;
	}
    /**
     * 初始化sql执行的时间，单位毫秒
     * */
	public void setInitWaringTime(int initWaringTime) {
		this.initWaringTime = initWaringTime;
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
