/*
 * Spring throws advice for data-access methods whose first argument is a ParamObjVObj: while
 * listen is on, each Exception thrown is written with its stack trace to "errorlogfile" and mailed
 * through the shared message template. A Map condition is described by writeLog as procedure
 * parameters; any other condition gets a line with the method name, data source, sql id and SQL.
 * The sender and sem must be injected before use.
 */
package com.melnovio.aop;

import com.melnovio.base.vo.ParamObjVObj;
import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.springframework.aop.ThrowsAdvice;

public class DaoThrowsAdvice implements ThrowsAdvice {


    //是否进行监听控制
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
	
	public void afterThrowing(Method method, Object[] args, Object target,Exception ex) throws Throwable {
		if(this.listen){
			//获取被监控方法参数列表
			ParamObjVObj paramObjVObj = (ParamObjVObj)args[0];
			Map inParamsMap = null;
			StringBuffer logInfo = new StringBuffer();
			//判断工作参数是否为MAP型
			boolean isMap = isMap(paramObjVObj.getCondition());
			if(isMap){
				//取得存储过程参数的拷贝
			    inParamsMap = new HashMap((Map)paramObjVObj.getCondition());
			    logInfo.append(writeLog(paramObjVObj,inParamsMap,inParamsMap));
			}else{
				logInfo.append("Method Name: ");
				logInfo.append(method.getName());
				logInfo.append(" DataSource:");
				logInfo.append(paramObjVObj.getDataSourceMapping());
				logInfo.append(" Sqlid:");
				logInfo.append(paramObjVObj.getSqlId());
				logInfo.append(" SQL:");
				logInfo.append(paramObjVObj.getSql());
			}
			//记录日志输出
			errorLog.error(logInfo.toString(),ex);
			
			// The shared template is filled and sent under its lock so concurrent failures cannot
			// swap texts before sending.
			synchronized (sem) {
				sem.setText(logInfo.toString());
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
	
	/**
	 * 判断存储过程参数:
	 *   全部参数中不在输入参数里的项
	 *   则表明是OUT型
	 *   
	 * */
	private String writeLog(ParamObjVObj paramObjVObj, Map inParams,Map allParams){
		// Produces "DataSource:ds Sqlid:id PROCEDURE:sql IN PARAMS: k=v, OUT PARAMS: k=v,", each
		// pair followed by a comma.
		StringBuffer logInfo = new StringBuffer();
		logInfo.append("DataSource:");
		logInfo.append(paramObjVObj.getDataSourceMapping());
		logInfo.append(" Sqlid:");
		logInfo.append(paramObjVObj.getSqlId());
		logInfo.append(" PROCEDURE:");
		logInfo.append(paramObjVObj.getSql());
		// Output parameters are the keys of allParams left after removing every key of inParams;
		// values of shared keys are not compared.
		Map outParams = new HashMap(allParams);
		
		Set tempSet = inParams.entrySet();
		Iterator it = tempSet.iterator();
		Map.Entry e = null;
		logInfo.append(" IN PARAMS: ");
		while(it.hasNext()){
			e = (Map.Entry) it.next();
			logInfo.append(e.getKey());
			logInfo.append("=");
			logInfo.append(e.getValue());
			logInfo.append(",");
			outParams.remove(e.getKey());
		}
		logInfo.append(" OUT PARAMS: ");
		tempSet = outParams.entrySet();
		it = tempSet.iterator();
		while(it.hasNext()){
			e = (Map.Entry) it.next();
			logInfo.append(e.getKey());
			logInfo.append("=");
			logInfo.append(e.getValue());
			logInfo.append(",");
		}
		return logInfo.toString();
	}
	
	
	/**
	 * 验证存储过程参数是否为MAP数据
	 * */
	private boolean isMap(Object parameterObject){
		if(parameterObject == null){
			return false;
		}else{
			Map tempMap = null;
			try{
				// A condition that is not a Map throws ClassCastException here, which is caught
				// and reported as false.
				tempMap = (Map)parameterObject;
				return true;
			}catch(Exception e){
				return false;
			}
		}
		
	}
	
}
