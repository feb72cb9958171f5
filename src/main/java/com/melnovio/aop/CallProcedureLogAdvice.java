/*
 * Intercepts calls whose first argument is a ParamObjVObj and, when its condition is a Map and
 * listen is true, logs the procedure's data source, SQL id, SQL text and IN/OUT parameters to the
 * "dao" logger once the call returns. invoke snapshots the condition before proceeding; writeLog
 * then compares that snapshot with the map the procedure left behind.
 */
package com.melnovio.aop;

import com.melnovio.base.vo.ParamObjVObj;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.log4j.Logger;

/**
 * 
 * 日志记录拦截器类(主要记录存储过程);
 * 
 * */
public class CallProcedureLogAdvice implements MethodInterceptor{

	//初始化DAO用log4j
	protected final Logger daoLog = Logger.getLogger("dao");
	//是否进行监听控制
	private boolean listen = true;
	
	/**
	 * At least one argument is needed, and the first is cast to ParamObjVObj, so an empty argument
	 * array or another type throws before the call runs.
	 */
	public Object invoke(MethodInvocation invocation) throws Throwable {
		//获取被监控方法参数列表
		Object[] args = invocation.getArguments();
		//获取方法需要的参数
		ParamObjVObj paramObjVObj = (ParamObjVObj)args[0];
		//定义传入存储过程中的参数
		Map inParamsMap = null;
		//判断工作参数是否为MAP型
		boolean isMap = isMap(paramObjVObj.getCondition());
		//如果存储过程有参数，则进行记录；否不进行记录
		if(isMap && this.listen){
			//取得存储过程参数的一份拷贝
			inParamsMap = new HashMap((Map)paramObjVObj.getCondition());
		}
		// The snapshot must be taken before this call, since the procedure writes its results into
		// the same condition map; if the call throws, nothing is logged.
		Object returnObject = invocation.proceed();
		
		if(isMap && this.listen)
			//记录存储过程审计信息
			writeLog(paramObjVObj,inParamsMap,(Map)paramObjVObj.getCondition());
		
		return returnObject;
	}
	
	
	/**
	 * 判断存储过程参数:
	 *   存储过程执行后参数中不在输入参数里的项
	 *   则表明是OUT型
	 *   
	 * */
	private void writeLog(ParamObjVObj paramObjVObj, Map inParams,Map allParams){
		StringBuffer logInfo = new StringBuffer();
		logInfo.append("DataSource:");
		logInfo.append(paramObjVObj.getDataSourceMapping());
		logInfo.append(" Sqlid:");
		logInfo.append(paramObjVObj.getSqlId());
		logInfo.append(" PROCEDURE:");
		logInfo.append(paramObjVObj.getSql());
		// Input keys are removed from this copy in the first loop, so only keys the call added
		// remain as OUT: with inputs {a=1} and final map {a=1, rc=0}, IN lists a=1 and OUT lists
		// rc=0, while a key present before the call shows only under IN with its pre-call value.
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
		daoLog.info(logInfo.toString());
	}
	
	/**
	 * 验证存储过程参数是否为MAP数据
	 * */
	private boolean isMap(Object parameterObject){
		if(parameterObject == null)
			return false;
		//处理是否为map
		Map tempMap = null;
		// A non-null object that is not a Map makes the cast throw ClassCastException, which is
		// caught and reported as false.
		try{
			tempMap = (Map)parameterObject;
			return true;
		}catch(Exception e){
			return false;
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
	
  
}
