/*
 * Turns each RTCS_InParam into an RTCS_WEBpdu addressed from this client's GOR to the named remote
 * client's GOR. Each pdu is posted on the client's post thread pool as an RTCS_PostTask. A client
 * must be set through either setClient overload before any send. postMessage shares a new lock
 * object with its task through RTCS_Param and waits on it, using blockStatus as a handshake.
 * batchPostMessage submits every request first, then waits on batchOut's block object and copies
 * results into outParamList in request order.
 */
package com.melnovio.rtcs.springplus;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogicBeanImpl
  implements ILogicBean, ErrorCode, MessageID, ParamID
{
  private RTCS_Web_Client client;
  
  public RTCS_BatchOutParam batchPostMessage(List<RTCS_InParam> batchInParam, int step, boolean isArray)
  {
    RTCS_BatchOutParam batchOut = new RTCS_BatchOutParam();
    batchOut.setStep(step);
    batchOut.setSize(batchInParam.size());

    // Visits each element once, in order, in groups of step. For 5 requests and step 2 the groups
    // start at i = 0, 2 and 4, and the last group breaks at k = 1 because 4 + 1 reaches the size.
    // step must be at least 1 for i to advance.
    for (int i = 0; i < batchInParam.size(); i += step)
    {
      for (int k = 0; k < step; k++)
      {
        if (i + k >= batchInParam.size()) {
          break;
        }
        RTCS_InParam inParam = batchInParam.get(i + k);
        
        // The first invalid request ends the batch at once with its code and without waiting;
        // tasks already submitted are left running.
        int validateCode = validateParam(inParam);
        if (validateCode != SUCCESS)
        {
          batchOut.setStatus(false);
          batchOut.setErrorCode(validateCode);
          
          return batchOut;
        }
        
        // batchOut is handed to every task below, and submission stops once its status is false.
        if (!batchOut.isStatus()) {
          return batchOut;
        }
        
        int index = RTCS_IndexObj.getIndex();
        
        RTCS_OutParam out = new RTCS_OutParam();
        
        int myGor = this.client.GetGOR();
        
        int remoteClientGor = this.client.GetRemoteGOR(inParam.getRemoteClientName());
        
        RTCS_WEBpdu pdu = new RTCS_WEBpdu();
        pdu.messageID = inParam.getMessageID();
        pdu.errorData = inParam.getErrorData();
        pdu.tranID = inParam.getTranID();
        pdu.sender = myGor;
        pdu.senderObj = index;
        pdu.receiver = remoteClientGor;
        // Batch pdus start with the timeout code as status, while postMessage starts with 0.
        pdu.status = ERROR_RECEIVE_MESSAGE_TIMEOUT;
        
        Map param = inParam.getParams();
        putValues(pdu, param);
        
        Object blockObject = new Object();
        
        RTCS_Param p = new RTCS_Param();
        // signId is the request's position in batchInParam, the same number used as the key when
        // results are put in order below.
        p.setSignId(k + i);
        p.setBlockObject(blockObject);
        p.setIndex(index);
        p.setIp(inParam);
        p.setOp(out);
        p.setBatchOut(batchOut);
        p.setArray(isArray);
        
        this.client.getTpm().getPostThreadPool().execute(new RTCS_PostTask(this.client, p, pdu));
      }
    }
    
    
	        
	//按序号整理结果集
	        List outParamList = batchOut.getOutParamList();
	        synchronized (outParamList)
	        {
	          // Waits only while the batch is still good and fewer results are in than requests;
	          // with 5 requests and 3 results in, it waits.
	          if (batchOut.isStatus() && batchOut.getTempOutParam().size() < batchOut.getSize())
	          {
					//保证所有操作均已经完成，如果未完成，进行等待！
	        	  Object blockObject = batchOut.getBlockObject();
	        	  try
	              {
	                // Waits at most 600000 ms, ten minutes, for a notify on batchOut's block
	                // object.
	                blockObject.wait(600000L);
	              }
	              catch (InterruptedException e)
	              {
	                e.printStackTrace();
	              }
	              //等待超时：批量请求失败
	              if (batchOut.isStatus() && batchOut.getTempOutParam().size() < batchOut.getSize())
	              {
	                batchOut.setStatus(false);
	                batchOut.setErrorCode(ERROR_RECEIVE_MESSAGE_TIMEOUT);
	              }
	          }
	        }

	        // Runs after a timeout too, adding one entry per request, looked up by position.
	        for(int i=0;i<batchInParam.size();i++){
	        	outParamList.add(batchOut.getTempOutParam().get(Integer.valueOf(i)));
	        }
        

    return batchOut;
  }
  
  public RTCS_OutParam postMessage(RTCS_InParam inParam)
  {
    RTCS_OutParam out = new RTCS_OutParam();
    // An invalid request is answered at once with the validation code as status, and nothing is
    // sent.
    int validateCode = validateParam(inParam);
    if (validateCode != SUCCESS)
    {
      out.setStatus(validateCode);
      return out;
    }
    
    int index = RTCS_IndexObj.getIndex();
    
    int myGor = client.GetGOR();
    
    int remoteClientGor = client.GetRemoteGOR(inParam.getRemoteClientName());
    
    RTCS_WEBpdu pdu = new RTCS_WEBpdu();
    pdu.messageID = inParam.getMessageID();
    pdu.errorData = inParam.getErrorData();
    pdu.tranID = inParam.getTranID();
    pdu.sender = myGor;
    pdu.senderObj = index;
    pdu.receiver = remoteClientGor;
    pdu.status = 0;
    
    Map params = inParam.getParams();
    putValues(pdu, params);
    
    Object blockObject = new Object();
    
    RTCS_Param p = new RTCS_Param();
    p.setBlockObject(blockObject);
	p.setIp(inParam);
    p.setOp(out);
    p.setIndex(index);
    
    this.client.getTpm().getPostThreadPool().execute(new RTCS_PostTask(this.client, p, pdu));

    synchronized(blockObject)
    {
        // The wait happens only if blockStatus is still 0; it is set to 1 before waiting, and any
        // other value skips the wait.
        if (p.getBlockStatus() == 0)
        {
          p.setBlockStatus(1);
          
          try
          {
            // Timeout is in milliseconds; by Object.wait rules, 0 waits until notified.
            blockObject.wait(inParam.getTimeout());
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
          }
        }

        // A status still at 1 after the wait counts as no reply: the output gets the timeout code
        // and blockStatus becomes 3.
        if (p.getBlockStatus() == 1)
        {
          RTCS_ParamMap.getParam(p.getIndex());
          out.setStatus(ERROR_RECEIVE_MESSAGE_TIMEOUT);
          p.setBlockStatus(3);
        }
    }
    
    return out;
  }
  
  public RTCS_Web_Client getClient()
  {
    return this.client;
  }
  
  /**
   * Takes the client from the server; the other overload sets it directly.
   */
  public void setClient(RTCS_Web_Server server)
  {
    this.client = server.getRtcs_Web_Client();
  }
  
  /**
   * Message ID is checked first, so a request with ID -1 and no remote name returns ERROR_MSGID.
   */
  private int validateParam(RTCS_InParam param)
  {
    if (param.getMessageID() == -1)
    {
      return ERROR_MSGID;
    }
    if (param.getRemoteClientName() == null)
    {
      return REMOTE_CLIENT_NAME_IS_NULL;
    }
    return SUCCESS;
  }
  
  /**
   * Writes each non-null param object in the map into pdu, using the writer chosen by its param
   * ID. Batch-index params and IDs with no case write nothing, and an empty map returns at once.
   */
  private void putValues(RTCS_WEBpdu pdu, Map params)
  {
    if (params.isEmpty()) {
      return;
    }
    Collection tempParam = params.keySet();
    
    Iterator it = tempParam.iterator();
    while (it.hasNext())
    {
      Object key = it.next();
      RTCS_ParamObject po = (RTCS_ParamObject)params.get(key);
      if (po != null) {
        switch (po.getParamID())
        {
        case RTCS_param_id_double: 
          pdu.PutDouble(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_int: 
          pdu.PutInt(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_int_array: 
          pdu.PutIntArray(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_float: 
          pdu.PutFloat(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_float_array: 
          pdu.PutFloatArray(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_batch_index: 
          break;
        case RTCS_param_id_double_array: 
          pdu.PutDoubleArray(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_long: 
          pdu.Put2UInt(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_u_int: 
          pdu.PutUInt(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_u_int_array: 
          pdu.PutUIntArray(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_string_array: 
          pdu.PutStringArray(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_string: 
          pdu.PutString(po.getParamKey(), po.getValue());
          break;
        case RTCS_param_id_kvset: 
          // A kvset's value is itself a map of param objects, encoded recursively into a child pdu
          // stored under this key.
          RTCS_WEBpdu vks = new RTCS_WEBpdu();
          putValues(vks, (Map)po.getValue());
          pdu.PutKvset(po.getParamKey(), vks);
          break;
        case RTCS_param_id_kvset_array: 
          // Each list element is read as a map and becomes one child pdu; the array and its length
          // are written together.
          List<RTCS_ParamObject> pm = (List)po.getValue();
          RTCS_WEBpdu[] pduArray = new RTCS_WEBpdu[pm.size()];
          for (int i = 0; i < pm.size(); i++)
          {
            RTCS_WEBpdu vksa = new RTCS_WEBpdu();
            putValues(vksa, (Map)pm.get(i));
            
            pduArray[i] = vksa;
          }
          pdu.PutKvsetArray(po.getParamKey(), pduArray, pduArray.length);
        }
      }
    }
  }
  
  private void putValues(RTCS_WEBpdu pdu, RTCS_ParamObject po)
  {
    // A null param object writes nothing; IDs with no case reach default and write nothing.
    if (po == null) {
      return;
    }
    
  
      switch (po.getParamID())
      {
      case RTCS_param_id_string: 
        pdu.PutString(po.getParamKey(), po.getValue());
      case RTCS_param_id_string_array: 
        pdu.PutStringArray(po.getParamKey(), po.getValue());
      case RTCS_param_id_long: 
        pdu.Put2UInt(po.getParamKey(), po.getValue());
      case RTCS_param_id_int: 
        pdu.PutInt(po.getParamKey(), po.getValue());
      case RTCS_param_id_int_array: 
        pdu.PutIntArray(po.getParamKey(), po.getValue());
      case RTCS_param_id_u_int: 
        pdu.PutUInt(po.getParamKey(), po.getValue());
      case RTCS_param_id_u_int_array: 
        pdu.PutUIntArray(po.getParamKey(), po.getValue());
      case RTCS_param_id_double: 
        pdu.PutDouble(po.getParamKey(), po.getValue());
      case RTCS_param_id_double_array: 
        pdu.PutDoubleArray(po.getParamKey(), po.getValue());
      case RTCS_param_id_float: 
        pdu.PutFloat(po.getParamKey(), po.getValue());
      case RTCS_param_id_float_array: 
        pdu.PutFloatArray(po.getParamKey(), po.getValue());
      case RTCS_param_id_kvset_array: 
        List<RTCS_ParamObject> pm = (List)po.getValue();
        RTCS_WEBpdu[] pduArray = new RTCS_WEBpdu[pm.size()];
        for (int i = 0; i < pm.size(); i++)
        {
          RTCS_WEBpdu vksa = new RTCS_WEBpdu();
          putValues(vksa, pm.get(i));
          
          pduArray[i] = vksa;
        }
        pdu.PutKvsetArray(po.getParamKey(), pduArray, pduArray.length);
        break;
      default:
        break;
      }
    
  }
  
  public void setClient(RTCS_Web_Client client)
  {
    this.client = client;
  }
}
