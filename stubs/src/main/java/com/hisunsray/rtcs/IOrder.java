/*
 * Stand-in for the RTCS client library's message callbacks (com.hisunsray.rtcs), which no registry serves.
 */
package com.hisunsray.rtcs;

public interface IOrder {
	int HandleMessage(RTCS_CTpdu pdu);

	int OnTimer(RTCS_CTpdu pdu);
}
