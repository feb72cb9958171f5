/*
 * Connects bus callbacks from the base RTCS client to the web server object. Online and offline
 * events either refresh this client's own GOR or add and remove entries in the server's
 * remote-client registry. Incoming messages are wrapped in tasks and run on a thread pool. An
 * optional timer repeatedly pings a configured remote client by name. SetServer and setTpm must be
 * called before callbacks arrive, because the callbacks use rtcsWebServer and tpm directly.
 */
package com.melnovio.rtcs.springplus;

import com.hisunsray.rtcs.EMSNgor;
import com.hisunsray.rtcs.IOrder;
import com.hisunsray.rtcs.RTCS_CTpdu;
import com.hisunsray.rtcs.RTCS_Client;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * RTCS控制客户端，接收各种回调事件。
 */
public class RTCS_Web_Client extends RTCS_Client implements
		IOrder,EMSNgor{

    /**
     * 日志对象
     */
    private Logger logger=Logger.getLogger("rtcsClient");
    /**
     * RTCS的消息处理线程池管理器
     */
    private RTCS_ThreadPoolManager tpm;
    /**
     * 监听消息id
     */
    private int[] supportMessageId;
	/**
     * Web 客户端标识
     */
    private String Web_Server_Client_Name;
    /**
     * 本地客户端的总线GOR
     */
    private int GOR;
    /**
     * 注册的接口
     */
    private Map registerInterface;
    /**
     * RTCS Web服务对象
     */
    private RTCS_Web_Server rtcsWebServer;
    /**
     * 交换机客户端标识
     */
    private String switchServerClientName;
    /**
     * ping交换机时间
     */
    private int pingTimeStep = -1;
    /**
     * ping计数，每20次记录一次日志
     */
    private int pingIndex = 0;
    /**
     * 是否向交换机ping
     */
    private boolean pingSwitchServer;
    
    
	/**
	 * 获取消息处理线程池管理器
	 * @return
	 */
	public RTCS_ThreadPoolManager getTpm() {
		return tpm;
	}

	/**
	 * 设置消息线程池管理器
	 * @param tpm
	 */
	public void setTpm(RTCS_ThreadPoolManager tpm) {
		// HandleMessage submits every incoming message to this manager's process pool, so it must
		// be set before messages arrive.
		this.tpm = tpm;
	}
    public Map getRegisterInterface() {
		return registerInterface;
	}
	public void setRegisterInterface(Map registerInterface) {
		this.registerInterface = registerInterface;
	}public int[] getSupportMessageId() {
		return supportMessageId;
	}
	public void setSupportMessageId(int[] supportMessageId) {
		this.supportMessageId = supportMessageId;
	}

	public String getWeb_Server_Client_Name() {
		return Web_Server_Client_Name;
	}

	public void setWeb_Server_Client_Name(String web_Server_Client_Name) {
		Web_Server_Client_Name = web_Server_Client_Name;
	}
	
    /**
     * 构造函数
     * 
     * @param clientName 客户端的标识
     */
    public RTCS_Web_Client(String clientName) {
        // The name is kept as Web_Server_Client_Name, which the online and offline callbacks
        // compare against to tell this client from remote ones.
        super(178, clientName);
        Web_Server_Client_Name = clientName;
    }
   
    /**
     * 客户端online回调事件，可能发生在远程Client或本地Client
     * @param clientName 登录或下线的客户端
     * @return 响应成功
     */
    public int OnClientOnline(String clientName) {
        //服务器Client登录 
        if (clientName.equals(Web_Server_Client_Name)) {
            // GOR is assigned only in these callbacks. pingSwitchServer sends it as the sender, so
            // it stays at the default 0 until this client has come online.
            GOR = this.GetGOR();
            logger.info("RTCS_Client " + Web_Server_Client_Name
                    + " Online from " + rtcsWebServer.getConfigServerIp()
                    + " GOR:" + GOR);
        } else { //远程Client登录
        	// Remote clients are stored by name with their GOR, which pingSwitchServer later looks
        	// up through getRemoteClient.
        	int serverModuleGOR = this.GetRemoteGOR(clientName);
            rtcsWebServer.getRemoteClient().addRemoteClient(clientName,
            		serverModuleGOR);
            logger.info("RTCS_Remote_Client " + " " + clientName
                    + " Online from " + rtcsWebServer.getConfigServerIp()
                    + " GOR:" + serverModuleGOR);
        }
        return 0;
    }

    /**
     * 客户端offline回调事件，可能发生在远程Client或本地Client
     * @param clientName 登录或下线的客户端
     * @return 响应成功
     */
    public int OnClientOffline(String clientName) {
        if (clientName.equals(Web_Server_Client_Name)) {
            GOR = this.GetGOR();
            logger.info("RTCS_Client " + Web_Server_Client_Name
                    + " ClientOffline from " + rtcsWebServer.getConfigServerIp()
                    + " GOR:" + GOR);
        } else {

        	// The GOR is read only for the log line; the registry entry is removed by name alone.
        	int serverModuleGOR = this.GetRemoteGOR(clientName);
            rtcsWebServer.getRemoteClient().removeRemoteClient(clientName);
            logger.info("RTCS_Remote_Client " + " " + clientName
                    + " ClientOffline from " + rtcsWebServer.getConfigServerIp()
                    + " GOR:" + serverModuleGOR);
        }
        return 0;
    }

    /**
     * 交换机消息处理函数，比如来自本地消息和其他远程服务器回调消息
     * @param pdu pdu消息对象
     * @return 响应成功
     */
    public int HandleMessage(RTCS_CTpdu pdu) {
    	// The callback returns 0 as soon as the task is queued, so message processing never runs
    	// on the caller's thread.
    	RTCS_HandleTask task = new RTCS_HandleTask(this, pdu);
    	/**
    	 * 放入线程池处理
    	 */
    	tpm.getProcessThreadPool().execute(task);
    	return 0;

    }
    /**
     * 插入总线后，按配置启动向交换机ping的定时器
     * @return
     */
    public int OnBusInserted() {
    	// Pinging starts only when the flag is on and both switchServerClientName and pingTimeStep
    	// (still -1 if never set) are configured. Otherwise a warning is logged and no timer is
    	// set.
    	if(pingSwitchServer){

        	if(this.switchServerClientName == null){
        		logger.warn(" Client "+ this.Web_Server_Client_Name+
        				" config ip "+this.rtcsWebServer.getConfigServerIp()+
        				" ping switchserver error case switchServerClientName is not config ");
        	}else if(pingTimeStep == -1){
        		logger.warn(" Client "+ this.Web_Server_Client_Name+
        				" config ip "+this.rtcsWebServer.getConfigServerIp()+
        				" ping switchserver error case pingTimeStep is not config ");
        	}else{
        		// When this timer fires, OnTimer calls pingSwitchServer, which sets the same timer
        		// again each time, so the pings repeat every pingTimeStep.
        		this.SetTimer(1, pingTimeStep, 1);
        		logger.info(" Client "+ this.Web_Server_Client_Name+
        				" config ip "+this.rtcsWebServer.getConfigServerIp()+
        				" ping switchserver start ping ... ");
        	}
        	
    	}

        return 0;
    }

    
    /**
     * 定时器回调，status为1时向交换机ping
     * 
     * @param pdu 定时器消息
     * @return 响应成功
     */

    public int OnTimer(RTCS_CTpdu pdu) {
		// Only status 1 triggers a ping; any other timer event is ignored and still answered with
		// 0.
		if(pdu.status == 1){
			pingSwitchServer();
		}
		return 0;
    }
    
    private void pingSwitchServer(){
    	// The target's GOR comes from the registry filled by OnClientOnline; a result of -1 or 0
    	// is treated as the target not being online.
    	int ssGor = this.rtcsWebServer.getRemoteClient().getRemoteClient(switchServerClientName);
    	
		if(ssGor!=-1 && ssGor!=0){
			RTCS_CTpdu pdu = new RTCS_CTpdu();
			// The ping goes from this client's GOR to the target's GOR with status 0.
			pdu.status = 0;
			pdu.receiver=ssGor;
			// ping消息id
			pdu.messageID=6553603;
			pdu.sender=GOR;
			this.PostMessage(pdu,false,true);
			
			// The timer is set again in both branches, so pinging keeps running while the target
			// is offline and succeeds again once it returns.
			this.SetTimer(1, pingTimeStep, 1);
			pingIndex++;
			// pingIndex is shared by both branches and resets at 20, so one line is logged per 20
			// ticks. For example, 15 successful pings followed by 5 offline ticks produce the
			// offline warning on tick 20.
			if(pingIndex == 20){
				logger.info(" Client "+ this.Web_Server_Client_Name+
						" config ip "+this.rtcsWebServer.getConfigServerIp()+" ping switchserver succeed. ");
				pingIndex = 0;
			}
		}else{
			
			this.SetTimer(1, pingTimeStep, 1);
			pingIndex++;
			if(pingIndex == 20){
				logger.warn(" Client "+ this.Web_Server_Client_Name+
						" config ip "+this.rtcsWebServer.getConfigServerIp()+" ping switchserver error case SwitchServer not online. ");
				pingIndex = 0;
			}
		}
    }

    /**
     * 日志记录对象
     * @param desc 记录中传送方消息
     * @param pdu 接收或发送消息pdu
     */
    private void log(String desc,RTCS_CTpdu pdu){
        int[] flowID = new int[1];
        StringBuffer log = new StringBuffer(desc+" flowID:"+flowID[0]);
        // 头参数
        int headParamCount = pdu.GetArraySize(8585219);
        String[] headParams = new String[headParamCount];
        int[] headCount = new int[headParamCount];
        pdu.GetStringArray(8585219, headParams, headCount);
        log.append(" headParams:");
        for(int j = 0; j < headParams.length; j++){
        	log.append(j+"="+headParams[j]+"|");
        }
        
        // 体参数
        int paramCount = pdu.GetArraySize(8585218);
        String[] params = new String[paramCount];
        int[] count = new int[paramCount];
        pdu.GetStringArray(8585218, params, count);
        log.append(" bodyParams:");
        for(int j = 0; j < params.length; j++){
        	log.append(j+"="+params[j]+"|");
        }
        logger.error(log.toString());
    }
    
    /**
     * 设置RTCS Web服务对象
     * @param rtcsWebServer 
     *            RTCS Web服务
     */
    public void SetServer(RTCS_Web_Server rtcsWebServer) {
        // Must be set before any callback, since the online, offline, bus-insert and ping paths
        // all read this server's config IP or remote-client registry.
        this.rtcsWebServer = rtcsWebServer;
    }

    /**
     * 获取RTCS Web 服务对象
     * @return RTCS_Web_Server Web服务对象
     */
    public RTCS_Web_Server getRtcsWebServer() {
        return rtcsWebServer;
    }
    
    public String getSwitchServerClientName() {
		return switchServerClientName;
	}
	/**
	 * Must be set before OnBusInserted for pinging to start; it is the key pingSwitchServer looks
	 * up in the registry.
	 */
	public void setSwitchServerClientName(String switchServerClientName) {
		this.switchServerClientName = switchServerClientName;
	}
	public int getPingTimeStep() {
		return pingTimeStep;
	}
	/**
	 * If left at -1, OnBusInserted refuses to start pinging.
	 */
	public void setPingTimeStep(int pingTimeStep) {
		this.pingTimeStep = pingTimeStep;
	}
	public boolean isPingSwitchServer() {
		return pingSwitchServer;
	}
	public void setPingSwitchServer(boolean pingSwitchServer) {
		this.pingSwitchServer = pingSwitchServer;
	}


}
