/*
 * Stand-in for the RTCS client library's bus event callbacks (com.hisunsray.rtcs), which no registry serves.
 */
package com.hisunsray.rtcs;

public interface EMSNgor {
	int OnClientOnline(String clientName);

	int OnClientOffline(String clientName);

	int OnBusInserted();
}
