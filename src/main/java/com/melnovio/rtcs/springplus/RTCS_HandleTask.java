/*
 * Handles one packet received by the gateway client, on its own thread. It first builds a reply
 * that keeps the message ID, qualifier and transaction ID and swaps the sender and receiver. A
 * message ID with a registered handler is served: the handler is called directly or picked by a
 * sub-service ID read from the packet, and its output is posted back. A supported ID with no
 * handler is treated as the response to a request this client sent. The waiting RTCS_Param is then
 * found in RTCS_ParamMap, filled, and the thread blocked on it, or on its batch, is woken through
 * the same locks RTCS_PostTask uses.
 */
package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.RTCS_CTpdu;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*服务请求实现类
 *
 * 对于服务请求，负责根据接收到的服务请求数据包调用服务处理类进行进一步处理。处理完成之后再
 * 返回调用者，反馈响应数据。
 */

public class RTCS_HandleTask implements Runnable, ParamID, ErrorCode {

    private RTCS_Web_Client client; //网关客户端

    private RTCS_CTpdu receivePdu; //当前服务请求数据包

    private RTCS_CTpdu tPdu;

    public RTCS_HandleTask(RTCS_Web_Client client, RTCS_CTpdu receivePdu) {//构造函数

        this.receivePdu = new RTCS_CTpdu(receivePdu);

        this.client = client;

    }

    @Override
    public void run() {

        RTCS_WEBpdu responsePdu = new RTCS_WEBpdu();//返回响应数据包

        // The reply mirrors the request's message, error data, qualifier and transaction, and
        // swaps sender and receiver so it goes back to the requester.
        responsePdu.messageID = receivePdu.messageID;

        responsePdu.errorData = receivePdu.errorData;

        responsePdu.qualifier = receivePdu.qualifier;

        responsePdu.receiver = receivePdu.sender;

        responsePdu.receiverObj = receivePdu.senderObj;

        responsePdu.sender = receivePdu.receiver;

        responsePdu.senderObj = receivePdu.receiverObj;

        responsePdu.tranID = receivePdu.tranID;

        // Holds the matched message ID itself, not its array position; -1 means no match was
        // found.
        int messageIndex = -1;

        int[] messageIdArray = client.getSupportMessageId();//得到客户端支持的消息号数组

        for (int i = 0; i < messageIdArray.length; i++)
            //查看服务请求中消息号是否属于客户端所支持的消息之一
        {

            if (receivePdu.messageID == messageIdArray[i]) {//是支持的消息

                messageIndex = receivePdu.messageID;//记录支持的消息号

                break;

            }

        }


        /*
         * If this client is not support this 
         * messag id.
         * return status 8011.
         * this judgement is multi processtype interface or common callback interface. 
         */
        if (messageIndex == -1)//当前服务请求消息序号不在客户端所支持消息数组中
            responsePdu.status = ERROR_INVALID_MESSAGEID;

        else {
            // Handlers are keyed by the message ID written as a decimal string, so message 1001 is
            // looked up under "1001".
            Map registerInterface = client.getRegisterInterface();//获取可调用的服务实例

            RTCS_RegisterInterface ri = null;

            if (registerInterface != null) {

                ri = (RTCS_RegisterInterface) registerInterface.get(String.valueOf(messageIndex));

            }

            /*If there is no register packet
             * then process the request response param map.
             * 
             */
            if (ri == null)//服务实例不存在
            {
                // The packet's receiver object ID is the key under which the request's RTCS_Param
                // was stored, and getParam removes the entry, so a second packet with the same ID
                // finds null and takes the error path below.
                RTCS_Param param = RTCS_ParamMap.getParam(receivePdu.receiverObj);//获取对应发送服务请求的参数

                if (param == null)//对应发送服务请求的参数不存在
                {
                    // The return below skips the post at the end of run, so no reply is sent for
                    // an unmatched response.
                    responsePdu.status = ERROR_INVALID_RECEIVE_OBJ_ID;

                    RTCS_WriteLoger.writeLog(receivePdu, 1, 0, "HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH", client, null);

                    return;
                }
                //非数组参数
                if (!param.isArray()) {
                    Object blockObject = param.getBlockObject();

                    // Same lock the requesting side waits on; status and return data are set
                    // before notifyAll, so a woken thread reads the finished result.
                    synchronized (blockObject) {
                        // For a single request the whole response packet becomes the return data,
                        // not unpacked values.
                        param.getOp().setReturnData(receivePdu);//用显式输出参数类型中的返回数据值来存储服务响应的本身(All)

                        param.getOp().setStatus(receivePdu.status);//获取服务响应的执行状态值

                        // Block status 1 marks a thread waiting on the lock. Both branches store
                        // 3, so a thread that checks the status later without waiting also sees
                        // the response as arrived.
                        if (param.getBlockStatus() == 1)
                        //如果发送服务请求的参数的阻塞状态为阻塞
                        //(服务请求时的两种功能 1.同步方式下，用于阻塞; 2.批量请求时用于区分服务请求状态)
                        {
                            param.setBlockStatus(3);//设置为服务响应包含执行状态

                            blockObject.notifyAll();//唤醒阻塞线程
                        } else {
                            param.setBlockStatus(3);//设置为服务响应包含执行状态
                        }
                    }

                    RTCS_WriteLoger.writeLog(receivePdu, 1, 0, "SUCCESS", client, null);//无特殊输出日志

                    return;
                } else {
                    //对于数组形式参数的处理
                    convertPdu(param, receivePdu);//将服务响应封装到给定的参数中

                    RTCS_BatchOutParam bop = param.getBatchOut();//获取批量输出参数

                    List outParamList = bop.getOutParamList();

                    // Any non-zero response status fails the whole batch at once: the status flag
                    // goes false, the error is stored, and threads waiting on the output list are
                    // woken.
                    if (param.getOp().getStatus() != 0)//检查服务响应的运行状态值
                    {
                        synchronized (outParamList) {
                            bop.setStatus(false);

                            bop.setErrorCode(param.getOp().getStatus());//设置响应数据包错误

                            outParamList.notifyAll();
                        }

                        return;
                    }

                    Object blockObject = bop.getBlockObject();

                    synchronized (blockObject) {
                        // Results are keyed by sign ID, so a repeated response for the same sign
                        // ID replaces the earlier one and does not raise the count.
                        bop.getTempOutParam().put(param.getSignId(), param.getOp());

                        // With a batch size of 3, the third distinct sign ID makes the map size 3
                        // and wakes the waiter. If the status flag was already cleared by an
                        // earlier failure, completion is never signalled.
                        if (bop.isStatus() && bop.getTempOutParam().size() == bop.getSize())
                        //检查批量请求内已执行的操作数量是否和合法输出操作数量相等
                        {
                            bop.setStatus(true);

                            bop.setErrorCode(0);

                            blockObject.notifyAll();

                            return;
                        }
                    }


                }


            } else

            {
                RTCS_OutParam op = null;

                // Type 0 calls the single registered handler. Type 1 picks a sub-handler by a
                // service ID carried inside the packet.
                if (ri.getInterfaceType() == 0)//普通的服务调用
                {
                    try {
                        RTCS_WriteLoger.writeLog(receivePdu, 2, ERROR_EXCEPTION, " HandleRequest..", client, null);

                        op = ri.getServinceInterface().handleRequest(receivePdu);

                        // The handler's status becomes the reply status, and its return data, a
                        // map of RTCS_ParamObject, is written into the reply fields.
                        responsePdu.status = op.getStatus();

                        putValues(responsePdu, (Map) op.getReturnData());

                    } catch (Exception e) {
                        // Any exception from the handler or from packing its output becomes
                        // ERROR_EXCEPTION, and the reply is still posted below.
                        responsePdu.status = ERROR_EXCEPTION;

                        RTCS_WriteLoger.writeLog(receivePdu, 2, ERROR_EXCEPTION, " HandleRequest Request Exception ", client, e);

                    }
                } else if (ri.getInterfaceType() == 1)//多态功能的服务调用
                {
                    Map subServiceInterface = ri.getSubServiceInterface();

                    int[] serviceId = new int[1];

                    
                    // Reads the sub-service ID as an unsigned int from the field named by the
                    // interface's service-ID key. It is then looked up as a decimal string, in the
                    // same way as message IDs.
                    receivePdu.GetUInt(ri.getServiceIdKey(), serviceId);
                    

                    RTCS_ServiceInterface si = (RTCS_ServiceInterface) subServiceInterface.get(String.valueOf(serviceId[0]));

                    if (si == null)//不支持的服务
                    {
                        // No sub-handler for that service ID; the reply is still posted, carrying
                        // this status.
                        responsePdu.status = ERROR_INVALID_INTERFACEID;
                    } else {
                        RTCS_WriteLoger.writeLog(receivePdu, 2, ERROR_EXCEPTION, " HandleRequest..", client, null);

                        try {
                            op = si.handleRequest(receivePdu);

                            responsePdu.status = op.getStatus();

                            putValues(responsePdu, (Map) op.getReturnData());

                        } catch (Exception e) {
                            responsePdu.status = ERROR_EXCEPTION;

                            RTCS_WriteLoger.writeLog(receivePdu, 2, ERROR_EXCEPTION, " HandleRequest Request Exception ", client, e);

                        }
                    }
                }
            }

        }

        // Posts the reply built above. A non-zero result is logged as a post error, and the task
        // ends either way.
        int res = client.PostMessage(responsePdu);

        if (res != 0) {
            RTCS_WriteLoger.writeLog(responsePdu, 3, ERROR_RESPONSE_POST_ERROR, " PostMessage Exception ", client, null);
        } else {
            RTCS_WriteLoger.writeLog(responsePdu, 3, 0, " HandleRequest Finish ", client, null);
        }
    }

    /**
     * Fills the param's output with a new map holding, for each input parameter declared at
     * request time, the value of the same key read from the response according to its type ID. The
     * response status is copied first, so it is set even when there are no declared parameters.
     * Unknown type IDs are skipped.
     */
    private void convertPdu(RTCS_Param param, RTCS_CTpdu receivePdu) {
        RTCS_OutParam op = param.getOp();

        Map returnData = new HashMap();

        op.setReturnData(returnData);

        op.setStatus(receivePdu.status);

        RTCS_InParam ip = param.getIp();

        Map requestParam = ip.getParams();

        if (requestParam.isEmpty()) return;

        Collection tempParam = requestParam.keySet();

        Iterator it = tempParam.iterator();

        int[] ia = null;

        double[] da = null;

        long[] la = null;

        float[] fa = null;

        String[] sa = null;

        int paramCount = -1;

        RTCS_ParamObject po = null;

        while (it.hasNext()) {
            po = (RTCS_ParamObject) requestParam.get(it.next());

            switch (po.getParamID()) {
                case RTCS_param_id_int: //int
                    ia = new int[1];

                    receivePdu.GetInt(po.getParamKey(), ia);

                    returnData.put(po.getParamKey(), ia[0]);

                    break;
                case RTCS_param_id_int_array: //int数组
                    // Array fields are sized first. A negative size skips the key, so it is absent
                    // from the map. For a 4-element field the code allocates int[4] and passes {4}
                    // as the capacity.
                    paramCount = receivePdu.GetArraySize(po.getParamKey());

                    if (paramCount < 0) break;

                    ia = new int[paramCount];

                    receivePdu.GetIntArray(po.getParamKey(), ia, new int[]{paramCount});

                    returnData.put(po.getParamKey(), ia);

                    break;
                case RTCS_param_id_u_int: //无符号int
                    ia = new int[1];

                    receivePdu.GetUInt(po.getParamKey(), ia);

                    returnData.put(po.getParamKey(), ia[0]);

                    break;
                case RTCS_param_id_u_int_array: //无符号int数组
                    paramCount = receivePdu.GetArraySize(po.getParamKey());

                    if (paramCount < 0) break;

                    ia = new int[paramCount];

                    receivePdu.GetUIntArray(po.getParamKey(), ia, new int[]{paramCount});

                    returnData.put(po.getParamKey(), ia);

                    break;
                case RTCS_param_id_long: //无符号双int
                    la = new long[1];

                    // This type is read as a double unsigned int into a long, the counterpart of
                    // Put2UInt in putValues.
                    receivePdu.Get2UInt(po.getParamKey(), la);

                    returnData.put(po.getParamKey(), la[0]);

                    break;
                case RTCS_param_id_double: //double

                    da = new double[1];

                    receivePdu.GetDouble(po.getParamKey(), da);

                    returnData.put(po.getParamKey(), da[0]);

                    break;
                case RTCS_param_id_double_array: //double数组
                    paramCount = receivePdu.GetArraySize(po.getParamKey());

                    if (paramCount < 0) break;

                    da = new double[paramCount];

                    receivePdu.GetDoubleArray(po.getParamKey(), da, new int[]{paramCount});

                    returnData.put(po.getParamKey(), da);

                    break;
                case RTCS_param_id_float: //float

                    fa = new float[1];

                    receivePdu.GetFloat(po.getParamKey(), fa);

                    returnData.put(po.getParamKey(), fa[0]);

                    break;
                case RTCS_param_id_float_array: //float数组
                    paramCount = receivePdu.GetArraySize(po.getParamKey());

                    if (paramCount < 0) break;

                    fa = new float[paramCount];

                    receivePdu.GetFloatArray(po.getParamKey(), fa, new int[]{paramCount});

                    returnData.put(po.getParamKey(), fa);

                    break;
                case RTCS_param_id_string: //字符串

                    sa = new String[1];

                    receivePdu.GetString(po.getParamKey(), sa);

                    returnData.put(po.getParamKey(), sa[0]);

                    break;
                case RTCS_param_id_string_array: //字符串数组
                    paramCount = receivePdu.GetArraySize(po.getParamKey());

                    if (paramCount < 0) break;

                    sa = new String[paramCount];

                    receivePdu.GetStringArray(po.getParamKey(), sa, new int[]{paramCount});

                    returnData.put(po.getParamKey(), sa);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Writes each RTCS_ParamObject in the map into the packet under its own key, using its type ID
     * to choose the matching Put call. Only the values are read; the map keys are ignored. A null
     * or empty map writes nothing.
     */
    private void putValues(RTCS_WEBpdu pdu, Map params) {
        if (params == null) return;
        if (params.isEmpty()) return;

        Collection tempParam = params.values();
        Iterator it = tempParam.iterator();
        RTCS_ParamObject po = null;
        while (it.hasNext()) {

            po = (RTCS_ParamObject) it.next();

            switch (po.getParamID()) {

                case RTCS_param_id_int: //int
                    pdu.PutInt(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_int_array: //int数组
                    pdu.PutIntArray(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_u_int: //无符号int
                    pdu.PutUInt(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_u_int_array: //无符号int数组
                    pdu.PutUIntArray(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_long: //无符号双int
                    pdu.Put2UInt(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_double: //double
                    pdu.PutDouble(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_double_array: //double数组
                    pdu.PutDoubleArray(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_float: //float
                    pdu.PutFloat(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_float_array: //float数组
                    pdu.PutFloatArray(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_string: //字符串
                    pdu.PutString(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_string_array: //字符串数组
                    pdu.PutStringArray(po.getParamKey(), po.getValue());
                    break;
                case RTCS_param_id_kvset: //嵌套键值集
                    // A nested key-value set is packed recursively into its own child packet,
                    // which is then attached under this key.
                    RTCS_WEBpdu vks = new RTCS_WEBpdu();
                    putValues(vks, (Map) po.getValue());
                    pdu.PutKvset(po.getParamKey(), vks);
                    break;
                case RTCS_param_id_kvset_array: //嵌套键值集数组
                    // Each element of the list is packed as its own map of param objects into a
                    // separate child packet. The packets are attached as an array whose count is
                    // the list size; an empty list gives a zero-length array.
                    List<RTCS_ParamObject> pm = (List<RTCS_ParamObject>) po.getValue();
                    RTCS_WEBpdu[] pduArray = new RTCS_WEBpdu[pm.size()];
                    for (int i = 0; i < pm.size(); i++) {
                        RTCS_WEBpdu vksa = new RTCS_WEBpdu();
                        putValues(vksa, (Map)pm.get(i));
                        pduArray[i] = vksa;
                    }

                    pdu.PutKvsetArray(po.getParamKey(), pduArray, pduArray.length);
                    break;

                default:
                    break;
            }

        }
    }
}
