/*
 * Wraps an RTCS_Server and one RTCS_Web_Client so that they can be configured through setters and
 * then started and stopped as a pair. The port, IP and level setters pass straight through to the
 * server object built in the constructor. Station name, config server IP and log path are only
 * kept in fields until start() copies them into the server. start() runs the server first and then
 * plugs the client into its bus, and sets RUN_STATE only when both steps return 0. stop() detaches
 * the client before closing the server, and setRtcs_Web_Client must be called before start().
 */
package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.RTCS_Server;

import org.apache.log4j.Logger;

/**
 * 服务端
 */
public class RTCS_Web_Server {
	public RTCS_Web_Server(){
		remote_RTCS_Client = new Remote_RTCS_Client();
		// Field initializers run before the constructor body, so the null initializer on
		// rtcsServer does not undo this assignment, and the pass-through setters can be called
		// right after construction.
		rtcsServer = new RTCS_Server();
	}
    /**
     * Uses the same logger name as RTCS_WriteLoger, and log4j returns one logger instance per
     * name, so both classes write through the same logger.
     */
    protected final Logger rtcsClientLog = Logger.getLogger("rtcsClient");
    /**
     * 服务站
     */
    private String stationName;
    /**
     * 服务端标识
     */
    private String clientModuleName;
    /**
     *    服务ip 
     */
    private String configServerIp;
    /**
     * 服务端日志地址
     */
    private String rtcsServerLogPath;
    /**
     * 起动状态标识
     */
    private boolean RUN_STATE = false;
    /**
     * 远程客户端
     */
    private Remote_RTCS_Client remote_RTCS_Client;
    /**
     * 服务端
     */
    private RTCS_Server rtcsServer = null;
    /**
     * 控制客户端
     */
    private RTCS_Web_Client rtcs_Web_Client = null;
    
    /**
     * 获取服务端连接客户端对象
     * @return
     */
    public RTCS_Web_Client getRtcs_Web_Client() {
		return rtcs_Web_Client;
	}

    /**
     * 设置服务端连接客户端对象
     * @param rtcs_Web_Client 客户端
     */
	public void setRtcs_Web_Client(RTCS_Web_Client rtcs_Web_Client) {
		this.rtcs_Web_Client = rtcs_Web_Client;
	}

	/**
     * 设置服务端标识
     * @param string
     */
    public void setClientModuleName(String string) {
        clientModuleName = string;
    }
    
    /**
     * 设置服务端ip
     * @param string
     */
    public void setConfigServerIp(String string) {
    	configServerIp = string;
    }
 
    public void setConfigTcpPort(int i) {
    	rtcsServer.setConfigTcpPort(i);
    }
 
    public void setConfigUdpPort(int i) {
    	rtcsServer.setConfigUdpPort(i);
    }
 
  
    public void setLocalHostIp(String string) {
    	rtcsServer.setIp(string);
    }

    
    public void setServerLevel(int i) {
		rtcsServer.setServerlevel(i);
    }
 
    /**
     * 设置服务站
     * @param name
     */
    public void setStationName(String name) {
        stationName = name;
    }

    public void setUdpconfigport(int i) {
		rtcsServer.setUdpconfigport(i);
    }

    public void setUdpserverport(int i) {	
		rtcsServer.setUdpserverport(i);
    }

    /**
     * 设置通信层日志地址
     * @param rtcsServerLogPath 日志通信层
     */
    public void setRtcsServerLogPath(String rtcsServerLogPath) {
        this.rtcsServerLogPath = rtcsServerLogPath;
    }
    
    /**
     * 获取远程客户端
     * @return
     */
    public Remote_RTCS_Client getRemoteClient() {
        return remote_RTCS_Client;
    }
    
    /**
     * 获取客户端标识
     * @return
     */
    public String getClientModuleName() {
        return clientModuleName;
    }
    /**
     *  获取服务端ip
     * @return
     */
    public String getConfigServerIp() {
        return configServerIp;
    }
    /**
     * 获取服务站
     * @return
     */
    public String getStationName() {
        return stationName;
    }
    /**
     * 启动服务端并插入客户端总线
     * @throws Exception
     */
    public void start() throws Exception{
    	int result  = 0;
    	// Calling start() again while running throws instead of initialising the server a second
    	// time.
    	if(RUN_STATE){
    		throw new Exception("RTCS Server: "+stationName+" Is Running");
    	}else{
   		   rtcsClientLog.info("RTCS Server: "+stationName+" Starting......");
    		// Station name, config server IP and log path are copied into the server only here.
    		// Changing them with setters after start() only changes this object's getters and log
    		// lines.
    		rtcsServer.setConfigserverip(configServerIp);
    		rtcsServer.setLogdir(rtcsServerLogPath);
    		rtcsServer.setStationname(stationName);
    		rtcsServer.init();
    		
        	rtcsClientLog.info("RTCS Server: " + stationName
                    + " connecting to server "
                    + configServerIp);
    		// 启动服务端
    		result = rtcsServer.Run();
    		if(result==0){
    			rtcsClientLog.info("RTCS Server: " + stationName
                        + " connected Success"
                        + " to server "
                        + configServerIp);
    			// 初始化服务站名
    			clientModuleName = rtcs_Web_Client.getWeb_Server_Client_Name();
    			
    			// 客户端连接服务端总线
    			rtcs_Web_Client.UseBus(rtcsServer);
    			rtcs_Web_Client.SetServer(this);
    			result  = rtcs_Web_Client.InsertBus();
    			if(result==0){
    				rtcsClientLog.info("RTCSClientModule "+this.clientModuleName+"  insertServer("+this.configServerIp+")Bus Success.");
    				RUN_STATE=true;
    			}else{
    				rtcsClientLog.info("RTCSClientModule "+this.clientModuleName+"  insertServer("+this.configServerIp+")Bus faild.");
    				// A failed bus insert closes the server that Run() opened, so a later start()
    				// begins again from a closed server with RUN_STATE false.
    				rtcsServer.Close();
    				RUN_STATE=false;
    			}
    		}else{
    			rtcsClientLog.info("RTCS Server: " + stationName
                        + " connect faild " + " to server "
                        + configServerIp);
    			RUN_STATE=false;
    		}
    		
    	}
    	
    	
    }
    /**
     * 停止服务端
     * @throws Exception
     */
    public void stop() throws Exception{
    	// Stopping a server that is not running throws instead of doing nothing.
    	if(!RUN_STATE){
    		throw new Exception("RTCS Server: "+stationName+" Is Stoping from Server "+configServerIp);
    	}else{
    		rtcsClientLog.info("RTCS Server: "+stationName+" Stoping from Server "+configServerIp);
    		
    		//关闭当前初始化的客户端连接
    		rtcs_Web_Client.DistachBus();
    		
    		rtcsClientLog.info("RTCSClientModule "+this.clientModuleName+" DistachBus Success from Server "+configServerIp);
    		
    		//关闭服务端
    		rtcsServer.Close();
    		rtcsClientLog.info("RTCS Server: "+stationName+" Stop Success from Server "+configServerIp);
    		RUN_STATE=false;
    	}
    }
}
