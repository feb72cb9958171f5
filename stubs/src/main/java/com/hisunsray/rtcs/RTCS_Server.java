/*
 * Stand-in for the RTCS client library's bus server (com.hisunsray.rtcs), which no registry serves.
 * No network: Run() joins an in-process bus named by configserverip; servers given the same
 * configserverip in one JVM share one bus.
 */
package com.hisunsray.rtcs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RTCS_Server {
	private static final Map<String, List<RTCS_Client>> BUSES = new HashMap<String, List<RTCS_Client>>();

	private String configserverip;
	private String logdir;
	private String stationname;
	private int configTcpPort;
	private int configUdpPort;
	private String ip;
	private int serverlevel;
	private int udpconfigport;
	private int udpserverport;

	/** The clients on the bus that this server has joined, null when not running. */
	List<RTCS_Client> bus;

	public void setConfigserverip(String configserverip) {
		this.configserverip = configserverip;
	}

	public void setLogdir(String logdir) {
		this.logdir = logdir;
	}

	public void setStationname(String stationname) {
		this.stationname = stationname;
	}

	public void setConfigTcpPort(int configTcpPort) {
		this.configTcpPort = configTcpPort;
	}

	public void setConfigUdpPort(int configUdpPort) {
		this.configUdpPort = configUdpPort;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setServerlevel(int serverlevel) {
		this.serverlevel = serverlevel;
	}

	public void setUdpconfigport(int udpconfigport) {
		this.udpconfigport = udpconfigport;
	}

	public void setUdpserverport(int udpserverport) {
		this.udpserverport = udpserverport;
	}

	public void init() {
	}

	/** Joins the bus named by configserverip; non-zero when it is not set. */
	public int Run() {
		if (configserverip == null) {
			return 1;
		}
		synchronized (BUSES) {
			bus = BUSES.get(configserverip);
			if (bus == null) {
				bus = new CopyOnWriteArrayList<RTCS_Client>();
				BUSES.put(configserverip, bus);
			}
		}
		return 0;
	}

	public void Close() {
		bus = null;
	}
}
