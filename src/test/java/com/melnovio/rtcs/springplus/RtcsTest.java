/*
 * Loads the RTCS Spring wiring from applicationContext-rtcs.xml and rtcs-test.xml, and sends
 * requests through logicBean to EchoModule, whose service is EchoService. It covers single and
 * batch posting with their error codes, choosing a service within a message, remote clients
 * appearing and leaving as modules join and stop, switch server pings, and the start and stop
 * state of RTCS_Web_Server. join adds extra modules by hand, wiring a client to the context's
 * RTCS_ThreadPoolManager and starting a server for it. Log output goes to a capture appender
 * renewed before each test.
 */
package com.melnovio.rtcs.springplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hisunsray.rtcs.RTCS_CTpdu;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RtcsTest {
	private static ClassPathXmlApplicationContext context;
	private static ILogicBean logicBean;
	private StringWriter log;

	/** EchoModule's service: twice the int under key 1, the string under key 2 in upper case, and the int
	 * twice as a uint array under key 4, after pausing the uint under key 3 in milliseconds (-1 throws). */
	public static class EchoService implements RTCS_ServiceInterface {
		public RTCS_OutParam handleRequest(RTCS_CTpdu data) {
			int[] number = new int[1];
			String[] text = new String[1];
			int[] pause = new int[1];
			// A key that is absent leaves the slot untouched, so a missing number reads 0, a
			// missing text null and a missing pause 0.
			data.GetInt(1, number);
			data.GetString(2, text);
			data.GetUInt(3, pause);
			try {
				// A pause of -1 makes Thread.sleep throw IllegalArgumentException, which is the
				// failing request in the batch test.
				Thread.sleep(pause[0]);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			Map<Integer, RTCS_ParamObject> values = params(param(ParamID.RTCS_param_id_int, 1, number[0] * 2),
					param(ParamID.RTCS_param_id_u_int_array, 4, Arrays.asList(number[0], number[0])));
			// Key 2 is answered only when a string came in.
			if (text[0] != null) {
				values.put(2, param(ParamID.RTCS_param_id_string, 2, text[0].toUpperCase()));
			}
			RTCS_OutParam out = new RTCS_OutParam();
			out.setReturnData(values);
			return out;
		}
	}

	static RTCS_ParamObject param(int paramID, int paramKey, Object value) {
		RTCS_ParamObject po = new RTCS_ParamObject();
		po.setParamID(paramID);
		po.setParamKey(paramKey);
		po.setValue(value);
		return po;
	}

	/**
	 * Keyed by paramKey, so a later parameter with the same key replaces an earlier one.
	 */
	static Map<Integer, RTCS_ParamObject> params(RTCS_ParamObject... params) {
		Map<Integer, RTCS_ParamObject> map = new HashMap<Integer, RTCS_ParamObject>();
		for (RTCS_ParamObject po : params) {
			map.put(po.getParamKey(), po);
		}
		return map;
	}

	static RTCS_InParam request(int messageID, String remoteClientName, RTCS_ParamObject... params) {
		RTCS_InParam ip = new RTCS_InParam();
		ip.setMessageID(messageID);
		ip.setRemoteClientName(remoteClientName);
		ip.setParams(params(params));
		return ip;
	}

	@BeforeClass
	public static void startModules() {
		context = new ClassPathXmlApplicationContext("applicationContext-rtcs.xml", "rtcs-test.xml");
		logicBean = context.getBean("logicBean", ILogicBean.class);
	}

	@AfterClass
	public static void stopModules() {
		context.close();
	}

	@Before
	public void captureLog() {
		log = new StringWriter();
		Logger.getRootLogger().removeAppender("capture");
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		appender.setName("capture");
		Logger.getRootLogger().addAppender(appender);
	}

	/** A module joined to the bus as the XML joins one, with the context's thread pools. */
	private static RTCS_Web_Server join(RTCS_Web_Client client, String configServerIp) throws Exception {
		client.setTpm(context.getBean(RTCS_ThreadPoolManager.class));
		client.setSupportMessageId(new int[0]);
		RTCS_Web_Server server = new RTCS_Web_Server();
		// The station name is the client name plus "Station", as in the "TwiceStation" stop
		// message below.
		server.setStationName(client.getWeb_Server_Client_Name() + "Station");
		server.setConfigServerIp(configServerIp);
		server.setRtcs_Web_Client(client);
		server.start();
		return server;
	}

	@Test
	public void postMessageGetsTheServiceReply() {
		RTCS_OutParam out = logicBean.postMessage(request(100, "EchoModule",
				param(ParamID.RTCS_param_id_int, 1, 21), param(ParamID.RTCS_param_id_string, 2, "hello")));
		assertEquals(0, out.getStatus());
		// 21 doubled gives 42, "hello" comes back as "HELLO", and key 4 repeats 21 twice.
		assertEquals(42, out.getValue(1));
		assertEquals("HELLO", out.getValue(2));
		assertArrayEquals(new int[] { 21, 21 }, (int[]) out.getValue(4));
		// the request ids end in the counter's three digits, so times and counters never give one id twice
		for (int i = 0, last = RTCS_IndexObj.getIndex(); i < 1000; i++) {
			int id = RTCS_IndexObj.getIndex();
			assertEquals((last + 1) % 1000, id % 1000);
			last = id;
		}
	}

	@Test
	public void postMessageErrors() {
		assertEquals(ErrorCode.ERROR_MSGID, logicBean.postMessage(request(-1, "EchoModule")).getStatus());
		assertEquals(ErrorCode.REMOTE_CLIENT_NAME_IS_NULL, logicBean.postMessage(request(100, null)).getStatus());
		assertEquals(ErrorCode.ERROR_GET_REMOTE_GOR, logicBean.postMessage(request(100, "Nobody")).getStatus());
		RTCS_InParam slow = request(100, "EchoModule", param(ParamID.RTCS_param_id_u_int, 3, 500));
		slow.setTimeout(100);
		// The service sleeps 500 ms against a 100 ms timeout.
		assertEquals(ErrorCode.ERROR_RECEIVE_MESSAGE_TIMEOUT, logicBean.postMessage(slow).getStatus());
	}

	/**
	 * Bounds the test if a batch wait never returns.
	 */
	@Test(timeout = 5000)
	public void batchPostMessageGivesTheRepliesInOrder() throws Exception {
		List<RTCS_InParam> batch = new ArrayList<RTCS_InParam>();
		for (int i = 1; i <= 3; i++) {
			batch.add(request(100, "EchoModule", param(ParamID.RTCS_param_id_int, 1, i)));
		}
		RTCS_BatchOutParam out = logicBean.batchPostMessage(batch, 2, true);
		assertTrue(out.isStatus());
		assertEquals(3, out.getOutParamList().size());
		for (int i = 0; i < 3; i++) {
			// Replies come back in request order: inputs 1, 2 and 3 give 2, 4 and 6.
			assertEquals(2 * (i + 1), out.getOutParamList().get(i).getValue(1));
		}
		// One bad message id fails the whole batch with that request's error code.
		batch.get(1).setMessageID(-1);
		out = logicBean.batchPostMessage(batch, 2, true);
		assertFalse(out.isStatus());
		assertEquals(ErrorCode.ERROR_MSGID, out.getErrorCode());
		// a failure after posting ends the batch at once
		batch.set(1, request(100, "EchoModule", param(ParamID.RTCS_param_id_u_int, 3, -1)));
		out = logicBean.batchPostMessage(batch, 2, true);
		assertFalse(out.isStatus());
		assertEquals(8013, out.getErrorCode());
		batch.set(1, request(100, "Nobody"));
		out = logicBean.batchPostMessage(batch, 2, true);
		assertFalse(out.isStatus());
		assertEquals(ErrorCode.ERROR_GET_REMOTE_GOR, out.getErrorCode());
		// a wait that ends before every reply is in fails the batch, and a late reply leaves it failed
		batch.set(1, request(100, "EchoModule", param(ParamID.RTCS_param_id_u_int, 3, 300)));
		// With the thread's interrupt flag set, the batch's wait ends before the 300 ms reply
		// arrives, so the batch reports ERROR_RECEIVE_MESSAGE_TIMEOUT.
		Thread.currentThread().interrupt();
		out = logicBean.batchPostMessage(batch, 2, true);
		assertFalse(out.isStatus());
		assertEquals(ErrorCode.ERROR_RECEIVE_MESSAGE_TIMEOUT, out.getErrorCode());
		// Waits past the slow reply; the status stays false once the batch has failed.
		Thread.sleep(500);
		assertFalse(out.isStatus());
	}

	@Test
	public void servingPicksTheServiceOrAnswersItsError() {
		RTCS_OutParam out = logicBean.postMessage(request(200, "EchoModule",
				param(ParamID.RTCS_param_id_u_int, 9, 1), param(ParamID.RTCS_param_id_int, 1, 5)));
		assertEquals(0, out.getStatus());
		assertEquals(10, out.getValue(1));
		// Another value under key 9 and an unserved message id each come back as a non-zero
		// status.
		assertEquals(8012, logicBean.postMessage(request(200, "EchoModule", param(ParamID.RTCS_param_id_u_int, 9, 7))).getStatus());
		assertEquals(8011, logicBean.postMessage(request(300, "EchoModule")).getStatus());
	}

	@Test
	public void remoteClientsFollowTheModulesOnTheBus() throws Exception {
		Remote_RTCS_Client remote = context.getBean("rtcsWebServer", RTCS_Web_Server.class).getRemoteClient();
		RTCS_Web_Server visitor = join(new RTCS_Web_Client("Visitor"), "127.0.0.1");
		// A positive count once Visitor is on the bus, and 0 after its server stops.
		assertTrue(remote.getRemoteClient("Visitor") > 0);
		visitor.stop();
		assertEquals(0, remote.getRemoteClient("Visitor"));
	}

	@Test
	public void pingsTheSwitchServerEveryTimeStep() throws Exception {
		final List<Integer> received = new CopyOnWriteArrayList<Integer>();
		RTCS_Web_Server switchServer = join(new RTCS_Web_Client("Switch") {
			public int HandleMessage(RTCS_CTpdu pdu) {
				// Records the message id of every pdu the switch module receives.
				received.add(pdu.messageID);
				return 0;
			}
		}, "127.0.0.1");
		RTCS_Web_Client pinger = new RTCS_Web_Client("Pinger");
		pinger.setPingSwitchServer(true);
		pinger.setSwitchServerClientName("Switch");
		RTCS_Web_Server unconfigured = join(pinger, "127.0.0.1");
		// Without a pingTimeStep the pinger only logs this warning at start.
		assertTrue(log.toString().contains("WARN -  Client Pinger config ip 127.0.0.1 ping switchserver error case pingTimeStep is not config"));
		unconfigured.stop();
		pinger.setPingTimeStep(20);
		// The same client object is reused, now with a 20 ms step.
		RTCS_Web_Server pinging = join(pinger, "127.0.0.1");
		// Waits at most 100 rounds of 20 ms, about 2 s, for two pings.
		for (int i = 0; i < 100 && received.size() < 2; i++) {
			Thread.sleep(20);
		}
		pinging.stop();
		switchServer.stop();
		assertEquals(Arrays.asList(6553603, 6553603), received.subList(0, 2));
	}

	@Test
	public void serverStartAndStopFollowItsState() throws Exception {
		RTCS_Web_Server server = join(new RTCS_Web_Client("Twice"), "127.0.0.1");
		try {
			// Starting a server that is already running throws; the handler then stops it.
			server.start();
			fail();
		} catch (Exception e) {
			server.stop();
		}
		try {
			// A second stop throws, naming the station and the server address.
			server.stop();
			fail();
		} catch (Exception e) {
			assertEquals("RTCS Server: TwiceStation Is Stoping from Server 127.0.0.1", e.getMessage());
		}
		// With a null config address, start only logs the failed connect, and the server is then
		// not running, so stop throws.
		server = join(new RTCS_Web_Client("NoIp"), null);
		assertTrue(log.toString().contains("INFO - RTCS Server: NoIpStation connect faild  to server null"));
		try {
			server.stop();
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("Is Stoping"));
		}
	}
}
