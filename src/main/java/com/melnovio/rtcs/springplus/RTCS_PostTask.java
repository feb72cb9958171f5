/*
 * Sends one outgoing request on a worker thread and signals whoever waits on its RTCS_Param. If
 * either the sender or receiver address is -1, nothing is sent: an error status is set, any batch
 * is failed, block status 2 is stored and waiters are woken. Otherwise the param is registered in
 * RTCS_ParamMap so RTCS_HandleTask can match the response, and then the packet is posted. A failed
 * post unregisters the param and signals the error. A successful post of a request that does not
 * wait completes at once with block status 3; a waiting request is left for the response path to
 * finish.
 */
package com.melnovio.rtcs.springplus;

import java.util.List;

/*服务请求任务实现类，用于启动服务请求任务
 *
 * 对于服务请求，负责按照设置本身，也就是按照
 * 同步或者异步方式向目标服务请求数据包
 *
 * */
public class RTCS_PostTask implements Runnable, ErrorCode {

    private RTCS_Param param; //具体的服务请求参数

    private RTCS_Web_Client client; //网关客户端

    private RTCS_WEBpdu pdu; //服务请求数据包


    public RTCS_PostTask() //默认构造函数，为空
    {

    }

    public RTCS_PostTask(RTCS_Web_Client client, RTCS_Param param, RTCS_WEBpdu pdu) {

        this.client = client;

        this.param = param;

        this.pdu = pdu;

    }

    public void run() {
        /*If the my gor is -1.
         set the params status error code*
         and release the block thread 
         when the request is whit block*/

        if (pdu.sender == -1) {
            // The output status is set before any waiter is woken, so a woken thread reads the
            // error.
            param.getOp().setStatus(ERROR_GET_MY_GOR);

            // Batch waiters wait on the output list, not on the param's block object, so they are
            // released here as well.
            if (param.isArray()) {
                RTCS_BatchOutParam bop = param.getBatchOut();

                List outParamList = bop.getOutParamList();

                synchronized (outParamList) {
                    bop.setStatus(false);

                    bop.setErrorCode(ERROR_GET_MY_GOR);

                    outParamList.notifyAll();
                }
            }

            Object blockObject = param.getBlockObject();

            synchronized (blockObject) {
                // Status 1 means a thread is waiting on this lock. Both branches store 2 (failed),
                // so a thread that checks the status later sees the failure without a notify.
                if (param.getBlockStatus() == 1)
                //如果阻塞状态为阻塞，表示同步方式
                {
                    param.setBlockStatus(2);

                    blockObject.notifyAll();

                } else {
                    param.setBlockStatus(2);
                }
            }

            RTCS_WriteLoger.writeLog(pdu, 0, ERROR_GET_MY_GOR, "Request Service Get My GOR Error", client, null);

            return;

        }

        /*If the server gor is -1.
         * set the params status error code *
         * and release the block thread 
         * when the request is whit block
         * send nothing to server
         */
        if (pdu.receiver == -1) {
            param.getOp().setStatus(ERROR_GET_REMOTE_GOR);

            if (param.isArray()) {
                RTCS_BatchOutParam bop = param.getBatchOut();

                List outParamList = bop.getOutParamList();

                synchronized (outParamList) {
                    bop.setStatus(false);

                    bop.setErrorCode(ERROR_GET_REMOTE_GOR);

                    outParamList.notifyAll();
                }
            }

            Object blockObject = param.getBlockObject();

            synchronized (blockObject) {
                if (param.getBlockStatus() == 1) {
                    param.setBlockStatus(2);

                    blockObject.notifyAll();

                } else {
                    param.setBlockStatus(2);
                }
            }

            RTCS_WriteLoger.writeLog(pdu, 0, ERROR_GET_REMOTE_GOR, "Request Service Get Remote GOR Error", client, null);

            return;

        }

        // Registration must come before the post, because the response may be handled on another
        // thread before PostMessage returns and would otherwise find no param.
        RTCS_ParamMap.putParam(param);//将服务参数存放到服务请求参数容器中

        int res = client.PostMessage(pdu, false, false);

        if (res != 0)//服务请求时发送出错
        {
            if (param.isArray()) {
                RTCS_BatchOutParam bop = param.getBatchOut();

                List outParamList = bop.getOutParamList();

                synchronized (outParamList) {
                    // Only the first failure is recorded; if the status flag was already cleared,
                    // the earlier error code is kept and nobody is notified again.
                    if (bop.isStatus())
                    //如果超时机制没有对其进行修改过，这里设置状态并设置相应的错误代码
                    {
                        bop.setStatus(false);

                        bop.setErrorCode(ERROR_POST_MESSAGE);

                        outParamList.notifyAll();
                    }
                }

            } else {
                param.getOp().setStatus(ERROR_REQEST_POST_ERROR);

                Object blockObject = param.getBlockObject();

                synchronized (blockObject) {
                    if (param.getBlockStatus() == 1)
                    //如果用于同步方式下的阻塞功能存在，则唤醒阻塞线程
                    {
                        param.setBlockStatus(2);

                        blockObject.notifyAll();

                    } else {
                        param.setBlockStatus(2);
                    }
                }

                RTCS_WriteLoger.writeLog(pdu, 0, ERROR_REQEST_POST_ERROR, "Request Service Post Error", client, null);
            }

            // Removes the registration so a late response for this index is not matched; the
            // returned param is discarded.
            RTCS_ParamMap.getParam(param.getIndex());
            //清除服务请求参数列表容器中对应的参数

        } else
        //服务请求正确发送:
        //If the request is no wait then set the param status finish
        //and release the block thread 
        {
            RTCS_WriteLoger.writeLog(pdu, 0, 0, "Request Service", client, null);
            // A request that expects no response completes here: status 0, input dropped, block
            // status 3, and any waiting thread is woken.
            if (!param.getIp().isWaiting())//非同步
            {
                param.getOp().setStatus(0);

                param.setIp(null);

                Object blockObject = param.getBlockObject();

                synchronized (blockObject) {
                    if (param.getBlockStatus() == 1)
                    //如果用于同步方式下的阻塞功能存在，则唤醒阻塞线程
                    {
                        param.setBlockStatus(3);

                        blockObject.notifyAll();
                    } else {
                        param.setBlockStatus(3);
                    }
                }
            }
        }

    }

}
