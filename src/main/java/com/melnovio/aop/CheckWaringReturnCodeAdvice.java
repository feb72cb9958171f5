/*
 * Around-advice that raises a warning when a watched stored-procedure parameter comes back holding
 * one of a configured set of return codes. invoke looks the call up by "dataSourceMapping.sqlId"
 * in initWaringReturnCode, copies the input map, lets the call proceed, then passes the copy and
 * the post-call map to writeLog. writeLog asks checkWaringReturnCode for a match; on a match it
 * logs to "waringlogfile" and mails the matched template. Nothing is checked while listen is
 * false.
 */
package com.melnovio.aop;

import com.melnovio.base.vo.ParamObjVObj;
import com.melnovio.smail.SpeedAdminJavaMailSender;
import com.melnovio.smail.vo.SpeedAdminEmailMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

public class CheckWaringReturnCodeAdvice implements MethodInterceptor {

	//初始化需要进行特殊处理的存储过程返回码
	private Map initWaringReturnCode = null;
	//是否进行监听控制
	private boolean listen = false;
	//邮件发送者
	private	SpeedAdminJavaMailSender sqlWaringJavaMailSender;
	//初始化警告记录器
	protected final Logger  waringLog = Logger.getLogger("waringlogfile");

	
	
	
	public Object invoke(MethodInvocation invocation) throws Throwable {
		//获取被监控方法参数列表
		Object[] args = invocation.getArguments();
		// The first argument of the advised method is cast to ParamObjVObj.
		ParamObjVObj paramObjVObj = (ParamObjVObj)args[0];
		Object returnObject = null;
		
		//判断是否监控监控开关打开，判断是否为预置的监控项
		if(listen && initWaringReturnCode.containsKey(paramObjVObj.getDataSourceMapping()+"."+paramObjVObj.getSqlId())){
			//定义传入存储过程中的参数
			Map inParamsMap = null;
			Map waringReturnCode = (Map)this.initWaringReturnCode.get(paramObjVObj.getDataSourceMapping()+"."+paramObjVObj.getSqlId());
			//判断工作参数是否为MAP型
			boolean isMap = isMap(paramObjVObj.getCondition());
			//如果存储过程有参数，则进行记录；否不进行记录
			if(isMap){
				//取得存储过程参数的一份拷贝
				inParamsMap = new HashMap((Map)paramObjVObj.getCondition());
			}
			returnObject = invocation.proceed();
			// Only Map conditions are checked, and listen is read again after the call.
			if(isMap && this.listen)
				//记录存储过程拦截审计信息以及发送警告邮件
				writeLog(paramObjVObj,inParamsMap,waringReturnCode);
			
    	}else{
    		returnObject = invocation.proceed();
    	}
		return returnObject;
	}
	/**
	 * 特殊处理存储过程
	 * */
	private void writeLog(ParamObjVObj parameterObject,Map inParams,Map waringReturnCode){
		
		//通过方法来检查是否需要记录警告信息。
			Object[] checkRes = checkWaringReturnCode(inParams,(Map)parameterObject.getCondition(),waringReturnCode);
		if(checkRes != null){
			
			StringBuffer logInfo = new StringBuffer();
			logInfo.append("DataSource:");
			logInfo.append(parameterObject.getDataSourceMapping());
			logInfo.append(" Sqlid:");
			logInfo.append(parameterObject.getSqlId());
			logInfo.append(" PROCEDURE:");
			logInfo.append(parameterObject.getSql());
			
			logInfo.append(checkRes[0]);
			
			
			//记录日志文件
			this.waringLog.warn(logInfo.toString());
			//发送邮件
			SpeedAdminEmailMessage sem = (SpeedAdminEmailMessage)checkRes[1];
			synchronized (sem) {
				// The template is shared between calls, so setting the text and sending happen
				// under its lock.
				sem.setText(checkRes[0].toString());
			
				this.sqlWaringJavaMailSender.senderMail(sem);	
			}
		}
	}
	
	/**
	 * 验证存储过程返回码是否在预执行的列表中
	 * */
	private Object[] checkWaringReturnCode(Map inParams,Map allParams,Map waringCode){
		// Null means no warning: any missing map, a null configured entry or no match. Otherwise
		// index 0 holds the log text and index 1 the template of the last matching code.
		if(inParams == null || allParams == null || waringCode == null){
			return null;
		}
		//定义方法的返回对象
		Object[] returnObj;
		Map outParams = new HashMap(allParams);
		
		Set tempSet = null;
		Iterator it = null;
		Map.Entry e = null;
		tempSet = waringCode.entrySet();
		
		//定义是否需要进行记录
		boolean needWaring = false;
		//构建警告码记录对象
		StringBuffer waringCodeLog = new StringBuffer(" WaringCode: ");
		it = tempSet.iterator();
		returnObj = new Object[2];//定义返回对象；只定义两个范围，0返回输出信息，1发信邮件的模板
		
		while(it.hasNext()){
			e = (Map.Entry) it.next();
			waringCodeLog.append(e.getKey());
			waringCodeLog.append("=");
			WaringReturnCode wrc = (WaringReturnCode)e.getValue();
			//进行判断如果为空，则返回
			if(wrc == null){
				return null;
			}
			//检查是否在预执行的返回码里面
			String returnRes = (String)allParams.get(e.getKey());
			if(returnRes == null){
				continue;
			}
			for(int i=0;i<wrc.getReturnCodeList().size();i++){
				waringCodeLog.append(wrc.getReturnCodeList().get(i));
				 waringCodeLog.append(",");
				 // Codes are compared by their toString form. Example: watching RET with codes 1
				 // and 9, a post-call map {ID=5, RET=9} and a pre-call copy {ID=5} give " IN
				 // PARAMS: ID=5, OUT PARAMS: RET=9, WaringCode: RET=1,9,".
				 if(returnRes.equals(wrc.getReturnCodeList().get(i).toString())){
					 needWaring = true;
					 returnObj[1] = wrc.getSem();
				 }					
			}			 			
		}
		if(!needWaring)
			return null;
		
		StringBuffer infoLog = new StringBuffer(" IN PARAMS: ");
		tempSet = inParams.entrySet();
		it = tempSet.iterator();
		while(it.hasNext()){
			e = (Map.Entry) it.next();
			infoLog.append(e.getKey());
			infoLog.append("=");
			infoLog.append(e.getValue());
			infoLog.append(",");
			// Removing each input key leaves only keys that appeared during the call for the OUT
			// PARAMS section.
			outParams.remove(e.getKey());
		}
		infoLog.append(" OUT PARAMS: ");
		tempSet = outParams.entrySet();
		it = tempSet.iterator();
		while(it.hasNext()){
			e = (Map.Entry) it.next();
			infoLog.append(e.getKey());
			infoLog.append("=");
			infoLog.append(e.getValue());
			infoLog.append(",");
		}
		infoLog.append(waringCodeLog.toString());
		//放入内容到返回数组
		returnObj[0] = infoLog.toString();
		return returnObj;
	}
	
	/**
	 * 验证存储过程参数是否为MAP数据
	 * */
	private boolean isMap(Object parameterObject){
		Map tempMap = null;
		if(parameterObject == null){
			return false;
		}
		try{
			// A non-Map argument fails the cast with ClassCastException and yields false.
			tempMap = (Map)parameterObject;
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
	public Map getInitWaringReturnCode() {
		return initWaringReturnCode;
	}
	/**
	 * 初始化指定存储过程的返回码
	 * */
	public void setInitWaringReturnCode(Map initWaringReturnCode) {
		this.initWaringReturnCode = initWaringReturnCode;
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
