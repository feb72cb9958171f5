/*
 * Stand-in for the remote module QSMQsmModule, another program that Test.main calls over the RTCS bus.
 * It answers message 2392112 with status 0 and, under key 1, the names of the modules on its bus.
 */
package com.melnovio.rtcs.qsm;

import com.hisunsray.rtcs.RTCS_CTpdu;
import com.melnovio.rtcs.springplus.ParamID;
import com.melnovio.rtcs.springplus.RTCS_OutParam;
import com.melnovio.rtcs.springplus.RTCS_ParamObject;
import com.melnovio.rtcs.springplus.RTCS_ServiceInterface;
import com.melnovio.rtcs.springplus.RTCS_Web_Client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class QsmModuleService implements RTCS_ServiceInterface {

	private RTCS_Web_Client client;

	public void setClient(RTCS_Web_Client client) {
		this.client = client;
	}

	public RTCS_OutParam handleRequest(RTCS_CTpdu data) {
		RTCS_ParamObject names = new RTCS_ParamObject();
		names.setParamID(ParamID.RTCS_param_id_string_array);
		names.setParamKey(1);
		names.setValue(Arrays.asList(client.GetBusClientNames()));
		Map<Integer, RTCS_ParamObject> returnData = new HashMap<Integer, RTCS_ParamObject>();
		returnData.put(1, names);
		RTCS_OutParam out = new RTCS_OutParam();
		out.setStatus(0);
		out.setReturnData(returnData);
		return out;
	}
}
