/*
 * Formats one RTCS message exchange into a single text line and writes it at info level to the
 * rtcsClient logger. writeLog adds a direction label, the client's name and config server IP, and
 * the PDU header fields. It then adds the PDU's own key/value content through appendLog, and ends
 * with the error code, the description and any exception message. appendLog walks a Map and
 * renders each value by its runtime type, recursing into arrays of maps. Both methods are static
 * and share only the logger.
 */
package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.GetPduValue;
import com.hisunsray.rtcs.RTCS_CTpdu;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 写日志的文件
 */

public class RTCS_WriteLoger {
    public static Logger logger = Logger.getLogger("rtcsClient");

    /**
     * 写日志
     * @param pdu     RTCS信息 (入参)
     * @param direction       0 Request Service,1 receive Response ,2 Receive Request, 3 Response Service
     * @param errorcode      错误码
     * @param describe       错误描述
     * @param client 调用的RTCS服务对象
     * @param e 异常
     */

    public static void writeLog(RTCS_CTpdu pdu,
            int direction, int errorcode, String describe,
            RTCS_Web_Client client, Exception e) {
        // The buffer is local to each call, so concurrent writeLog calls never share text.
        StringBuffer log = new StringBuffer();
        // A direction outside 0 to 3 adds no label, and the line then starts with the From part.
        if (direction == 0) {
            log.append(" Request Service ");
        } else if (direction == 1) {
            log.append(" Receive Response ");
        } else if (direction == 2) {
            log.append(" Receive Request ");
        } else if (direction == 3) {
            log.append(" Response Service ");
        }

        // A null client throws NullPointerException here, before anything is logged.
        log.append("From ModuleClient " + client.getWeb_Server_Client_Name() + "("
                + client.getRtcsWebServer().getConfigServerIp() + ") ");

        log.append(" MessageID:" + pdu.messageID);
        log.append(" Qualifier:" + pdu.qualifier);
        log.append(" TranID:" + pdu.tranID);
        log.append(" ErrorData:" + pdu.errorData);
        log.append(" Status:" + pdu.status);
        log.append(" SenderGor:" + pdu.sender);
        log.append(" ReceiverGor:" + pdu.receiver);
        log.append(" SenderObj:" + pdu.senderObj);
        log.append(" ReceiverObj:" + pdu.receiverObj);
        log.append(" Data:");

        // pdu is passed as the Map argument, so its entries become the Data part in the map's
        // iteration order. For example, key 1 holding Integer[]{6006,1} and key 2 holding "ok"
        // render as 1=[6006,1];2=ok.
        appendLog(log, pdu);
        log.append(" ErrorCode:" + errorcode);
        log.append(" Describe:" + describe);
        // The message goes into the text, and the exception is also passed to logger.info so its
        // stack trace is logged. A null e logs the line alone.
        if (e != null) {
            log.append(" Exception Msg:" + e.getMessage());
        }
        logger.info(log.toString(), e);
    }

    /**
     * 记录日志
     * @param log 日志串
     * @param values 消息对象
     * @return StringBuffer
     */
    private static StringBuffer appendLog(StringBuffer log, Map values) {
        // Uses an explicit iterator so that hasNext() after each entry decides whether a ';'
        // separator follows, which means no trailing ';' is written.
        Iterator i = values.keySet().iterator();
        while (i.hasNext()) {
            Object key = i.next();
            log.append(key);
            log.append("=");
            Object value = GetPduValue.getValue(key, values);
            // int
            if (value instanceof Integer[]) {
                Integer[] temp = (Integer[]) value;
                log.append("[");
                // Commas go only between elements, so {3,4,5} gives [3,4,5] and an empty array
                // gives [].
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k].intValue());
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // boolean
            else if (value instanceof Boolean[]) {
                Boolean[] temp = (Boolean[]) value;
                log.append("[");
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k].booleanValue());
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // double
            else if (value instanceof Double[]) {
                Double[] temp = (Double[]) value;
                log.append("[");
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k].doubleValue());
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // long
            else if (value instanceof Long[]) {
                Long[] temp = (Long[]) value;
                log.append("[");
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k].longValue());
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // float
            else if (value instanceof Float[]) {
                Float[] temp = (Float[]) value;
                log.append("[");
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k].floatValue());
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // String
            else if (value instanceof String[]) {
                String[] temp = (String[]) value;
                log.append("[");
                for (int k = 0; k < temp.length; k++) {
                    log.append(temp[k]);
                    if (k != temp.length - 1) {
                        log.append(",");
                    }
                }
                log.append("]");
            }
            // Map
            else if (value instanceof Map[]) {
                Map[] temp = (Map[]) value;
                log.append("[");
                for (int q = 0; q < temp.length; q++) {
                    appendLog(log, temp[q]);
                }
                log.append("]");
            } else if (value instanceof Integer) {
                log.append(((Integer) value).intValue());
            }
            // boolean
            else if (value instanceof Boolean) {
                log.append(((Boolean) value).booleanValue());
            }
            // double
            else if (value instanceof Double) {
                log.append(((Double) value).doubleValue());
            }
            // float
            else if (value instanceof Float) {
                log.append(((Float) value).floatValue());
            }
            // long
            else if (value instanceof Long) {
                log.append(((Long) value).longValue());
            } else {
                log.append(value);
            }
            if (i.hasNext()) {
                log.append(";");
            }
        }
        // Returns the same buffer it was given, with the text appended.
        return log;
    }
}
