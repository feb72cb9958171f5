/*
 * Stand-in for the RTCS client library's bus client (com.hisunsray.rtcs), which no registry serves.
 * A client joins the in-process bus of an RTCS_Server under a GOR (its address on the bus) and
 * hands messages to the client whose GOR a pdu names as receiver.
 */
package com.hisunsray.rtcs;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RTCS_Client implements IOrder, EMSNgor {
	private static final AtomicInteger LAST_GOR = new AtomicInteger();

	private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "rtcs-timer");
		t.setDaemon(true);
		return t;
	});

	private final String name;
	private RTCS_Server server;
	private volatile List<RTCS_Client> bus;
	private volatile int gor = -1;

	public RTCS_Client(int type, String name) {
		this.name = name;
	}

	public void UseBus(RTCS_Server server) {
		this.server = server;
	}

	/** Joins the server's bus and announces the clients to each other; non-zero when the server is not running. */
	public int InsertBus() {
		List<RTCS_Client> serverBus = server == null ? null : server.bus;
		if (serverBus == null) {
			return 1;
		}
		gor = LAST_GOR.incrementAndGet();
		Object[] others = serverBus.toArray();
		serverBus.add(this);
		bus = serverBus;
		OnBusInserted();
		OnClientOnline(name);
		for (Object other : others) {
			((RTCS_Client) other).OnClientOnline(name);
			OnClientOnline(((RTCS_Client) other).name);
		}
		return 0;
	}

	public int DistachBus() {
		List<RTCS_Client> left = bus;
		if (left == null) {
			return 1;
		}
		left.remove(this);
		bus = null;
		gor = -1;
		for (RTCS_Client other : left) {
			other.OnClientOffline(name);
		}
		return 0;
	}

	public int GetGOR() {
		return gor;
	}

	public int GetRemoteGOR(String clientName) {
		RTCS_Client client = find(clientName, 0);
		return client == null ? -1 : client.gor;
	}

	/** Names of the clients on this client's bus, in the order they joined. */
	public String[] GetBusClientNames() {
		List<RTCS_Client> onBus = bus;
		if (onBus == null) {
			return new String[0];
		}
		Object[] clients = onBus.toArray();
		String[] names = new String[clients.length];
		for (int i = 0; i < clients.length; i++) {
			names[i] = ((RTCS_Client) clients[i]).name;
		}
		return names;
	}

	public int PostMessage(RTCS_CTpdu pdu) {
		return PostMessage(pdu, false, false);
	}

	/** Hands a copy of pdu to the client whose GOR is pdu.receiver; non-zero when there is none. */
	public int PostMessage(RTCS_CTpdu pdu, boolean flag1, boolean flag2) {
		RTCS_Client receiver = find(null, pdu.receiver);
		if (receiver == null) {
			return 1;
		}
		receiver.HandleMessage(new RTCS_CTpdu(pdu));
		return 0;
	}

	/** Once, after millis, calls OnTimer with a pdu whose status is the given one, while on a bus. */
	public void SetTimer(int timerId, int millis, final int status) {
		TIMER.schedule(() -> {
			if (bus != null) {
				RTCS_CTpdu pdu = new RTCS_CTpdu();
				pdu.status = status;
				OnTimer(pdu);
			}
		}, millis, TimeUnit.MILLISECONDS);
	}

	/** The client on this client's bus with that name, or else with that GOR. */
	private RTCS_Client find(String clientName, int clientGor) {
		List<RTCS_Client> onBus = bus;
		if (onBus != null) {
			for (RTCS_Client client : onBus) {
				if (clientName != null ? clientName.equals(client.name) : client.gor == clientGor) {
					return client;
				}
			}
		}
		return null;
	}
}
