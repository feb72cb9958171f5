/*
 * Console driver that loads the Spring contexts matching applicationContext-rt*.xml and publishes
 * the context through StaticSpringContext. It then reads standard input line by line until end of
 * input. Each numeric line N sends N requests through the logicBean bean, three seconds apart, and
 * prints the String[] returned as parameter 1.
 */
package com.melnovio.rtcs.springplus;

import com.melnovio.util.NumberUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Test {
	public static void main(String[] args) {
		ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext-rt*.xml");
		StaticSpringContext.context = context;
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		String line = null;
		while(true){
			try {
				// If readLine throws, line keeps its previous value, so the earlier line is
				// handled again.
				line = stdin.readLine();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			if(line == null){
				break;
			}
			if(NumberUtil.isNumber(line)){
				int count = Integer.parseInt(line);
				ILogicBean logicBean = (ILogicBean) context
				.getBean("logicBean");
				for (int i = 0; i < count; i++) {
					RTCS_InParam ip = new RTCS_InParam();
					ip.setMessageID(2392112);
					ip.setRemoteClientName("QSMQsmModule");
					ip.setTimeout(20000);
					Map param = new HashMap();
					RTCS_ParamObject po1 = new RTCS_ParamObject();
					po1.setParamID(ParamID.RTCS_param_id_u_int);
					po1.setValue(new Integer(6006));
					
					RTCS_ParamObject po2 = new RTCS_ParamObject();
					po2.setParamID(ParamID.RTCS_param_id_u_int);
					po2.setValue(new Integer(1));
					
					
					ip.setParams(param);
					ip.setTimeout(20000);
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					RTCS_OutParam outParam = logicBean.postMessage(ip);
					// Throws ClassCastException if parameter 1 is not a String[], and a null value
					// fails at names.length.
					String[] names = (String[]) outParam.getValue(1);
					for(int k=0;k<names.length;k++){
						System.out.println(names[k]);
					}
				}
			}
		}
	}
}
