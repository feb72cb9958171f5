/*
 * Sends one fixed message through the Spring bean named logicBean and prints the returned status,
 * then waits a second and repeats without end.
 */
package com.melnovio.rtcs.springplus;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;

public class TestThread extends Thread {

	public void run(){

		// The context is read from a static field, so it must be set before this thread starts, or
		// getBean throws a NullPointerException.
		ApplicationContext context = StaticSpringContext.context;
		while (true) {
			ILogicBean temp = (ILogicBean) context.getBean("logicBean");
			RTCS_InParam ip = new RTCS_InParam();
			ip.setMessageID(2392112);
			ip.setRemoteClientName("QSMQsmModule");
			ip.setTimeout(20000);

			Map param = new HashMap();
			RTCS_ParamObject po1 = new RTCS_ParamObject();
			po1.setParamID(ParamID.RTCS_param_id_u_int);
			po1.setValue(new Integer(6002));

			RTCS_ParamObject po2 = new RTCS_ParamObject();
			po2.setParamID(ParamID.RTCS_param_id_u_int);
			po2.setValue(new Integer(1));

			ip.setParams(param);
			ip.setTimeout(20000);
			RTCS_OutParam o = temp.postMessage(ip);

			System.out.println(Thread.currentThread().getName()+ "----!=0------>" + o.getStatus());

			try {
				// If the sleep is interrupted, the stack trace is printed and the loop carries on.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
