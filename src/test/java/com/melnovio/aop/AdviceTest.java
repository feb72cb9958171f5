/*
 * Drives the advice beans declared in advice-context.xml through a real DAO and a wrapped service
 * bean, and checks what each one writes to the log4j root logger and what it mails to an
 * in-process GreenMail SMTP server. Class setup starts the mail server before the Spring context,
 * so the context can read the server's port from the smtp.port system property. It then runs two
 * setup statements on the main data source. Before each test a fresh capture appender replaces the
 * previous one and every mailbox is purged, so the log text and mail counts each test checks start
 * empty.
 */
package com.melnovio.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.icegreen.greenmail.util.GreenMail;
import com.melnovio.base.BaseDao;
import com.melnovio.base.impl.BaseDaoImplTest;
import com.melnovio.base.vo.ExceptionEx;
import com.melnovio.base.vo.ParamObjVObj;
import com.melnovio.smail.impl.MailTest;

import java.io.StringWriter;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class AdviceTest {
	private static GreenMail greenMail;
	private static ClassPathXmlApplicationContext context;
	private static BaseDao dao;
	private StringWriter log;

	/** The service bean that AllThrowsAdvice wraps: it throws what it is given. */
	public static class FailingService implements Callable<Object> {
		/**
		 * Each test sets this before calling; call rethrows it unchanged, and a null here would
		 * make the throw raise NullPointerException instead.
		 */
		Exception failure;

		public Object call() throws Exception {
			throw failure;
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		greenMail = new GreenMail(MailTest.smtp());
		greenMail.start();
		// Set only after start(), because MailTest.smtp() asks for a dynamic port and the number
		// is known only once the server runs; the context is created on the next line, after the
		// property exists.
		System.setProperty("smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		context = new ClassPathXmlApplicationContext("advice-context.xml");
		dao = context.getBean("dao", BaseDao.class);
		// Runs once for the whole class; the tests below call the checkCode and pause statements
		// these create.
		dao.updateObject(vo("createCheckCode", null));
		dao.updateObject(vo("createPause", null));
	}

	@AfterClass
	public static void stop() {
		context.close();
		greenMail.stop();
	}

	@Before
	public void captureLogAndEmptyMailbox() throws Exception {
		log = new StringWriter();
		// Drops the previous test's appender by name, so only one capture writer is attached;
		// otherwise every test would add another appender and old writers would keep receiving
		// output.
		Logger.getRootLogger().removeAppender("capture");
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		appender.setName("capture");
		Logger.getRootLogger().addAppender(appender);
		greenMail.purgeEmailFromAllMailboxes();
	}

	private static ParamObjVObj vo(String sqlId, Object condition) {
		// Every statement here runs on the data source named main; BaseDaoImplTest.vo fills in the
		// mapping, the sql id and the condition.
		return BaseDaoImplTest.vo(new ParamObjVObj(), "main", sqlId, condition);
	}

	/**
	 * The condition map for checkCode, under the key code.
	 */
	private static Map<String, Object> code(int code) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		return params;
	}

	private static String mailText() throws Exception {
		// Passes only when exactly one mail arrived, with the subject the warning advices use;
		// returns its text as MailTest.content renders it.
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertEquals("SQL warning", greenMail.getReceivedMessages()[0].getSubject());
		return MailTest.content(greenMail.getReceivedMessages()[0]);
	}

	@Test
	public void callProcedureLogAdviceLogsInAndOutParams() throws Exception {
		dao.updateObject(vo("checkCode", code(5)));
		// Code 5 comes back as rc=5, and the advice logs both parameter sets at INFO.
		assertTrue(log.toString(), log.toString().contains("INFO - DataSource:main Sqlid:checkCode PROCEDURE:{call check_code(?, ?)}"
				+ " IN PARAMS: code=5, OUT PARAMS: rc=5,"));
		CallProcedureLogAdvice advice = context.getBean(CallProcedureLogAdvice.class);
		advice.setListen(false);
		// Empties the captured text, so the final assertion sees only what the second call logs.
		log.getBuffer().setLength(0);
		try {
			dao.updateObject(vo("checkCode", code(5)));
		} finally {
			advice.setListen(true);
		}
		assertEquals("", log.toString());
	}

	@Test
	public void checkWaringReturnCodeAdviceMailsTheListedCodes() throws Exception {
		dao.updateObject(vo("checkCode", code(5)));
		// rc=5 is not among the listed codes 7 and 9, so nothing is mailed.
		assertEquals(0, greenMail.getReceivedMessages().length);
		dao.updateObject(vo("checkCode", code(9)));
		// Code 9 returns rc=9, which is listed, so the advice both warns in the log and mails the
		// same parameter text.
		assertTrue(log.toString(), log.toString().contains("WARN - DataSource:main Sqlid:checkCode PROCEDURE:{call check_code(?, ?)}"
				+ " IN PARAMS: code=9, OUT PARAMS: rc=9, WaringCode: rc=7,9,"));
		assertEquals(" IN PARAMS: code=9, OUT PARAMS: rc=9, WaringCode: rc=7,9,", mailText());
		// a listed call with no condition is only run
		dao.updateObject(vo("pauseZero", null));
		assertEquals(1, greenMail.getReceivedMessages().length);
	}

	@Test
	public void sqlExceedTimeOutDealAdviceMailsSlowStatements() throws Exception {
		// A 0 ms pause stays under the 200 ms limit named in the warning, so no mail; the 300 ms
		// pause exceeds it and is both logged and mailed.
		dao.updateObject(vo("pause", 0L));
		assertEquals(0, greenMail.getReceivedMessages().length);
		dao.updateObject(vo("pause", 300L));
		assertTrue(log.toString(), log.toString().contains("WARN - DataSource:main Sqlid:pause SQL:{call pause(?)}"
				+ " Message: SQL executing wear-out time beyond > 200 ms"));
		assertTrue(mailText().startsWith("DataSource:main Sqlid:pause SQL:{call pause(?)} Message: SQL executing"));
	}

	@Test
	public void daoThrowsAdviceMailsTheFailedStatement() throws Exception {
		try {
			dao.getDataList(vo("broken", null));
			// fail() raises AssertionError, which the SQLException handler does not catch, so a
			// call that unexpectedly succeeds fails the test.
			fail();
		} catch (SQLException e) {
			// The mailed text names the DAO method, the data source, the sql id and the SQL that
			// failed.
			String failed = "Method Name: getDataList DataSource:main Sqlid:broken SQL:SELECT id FROM no_such_table";
			assertTrue(log.toString(), log.toString().contains("ERROR - " + failed));
			assertEquals(failed, mailText());
		}
	}

	@Test
	public void allThrowsAdviceMailsTheStackOfAServiceFailure() throws Exception {
		// target is the bare bean whose failure is set here; "service" is the bean through which
		// the advice sees the call.
		FailingService target = context.getBean(FailingService.class);
		Callable<?> service = (Callable<?>) context.getBean("service");
		target.failure = new ExceptionEx("Order import failed", new IllegalStateException("no orders"));
		try {
			service.call();
			fail();
		} catch (ExceptionEx e) {
			// For an ExceptionEx the mail starts with its message, followed by the cause's stack
			// trace in CRLF lines.
			assertTrue(mailText().matches("(?s)Order import failed\r\njava.lang.IllegalStateException: no orders\r\n\\s+at .*"));
		}
		// Cleared so that mailText again finds exactly one mail.
		greenMail.purgeEmailFromAllMailboxes();
		target.failure = new IllegalStateException("no stock");
		try {
			service.call();
			fail();
		} catch (IllegalStateException e) {
			// The advice mails the stack trace of a plain exception and rethrows that same object.
			assertSame(target.failure, e);
			assertTrue(mailText().matches("(?s)java.lang.IllegalStateException: no stock\r\n\\s+at .*"));
		}
	}

	@Test
	public void linkDataSourceAdviceDecryptsThePassword() throws Exception {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LinkDataSourceAdvice.SEC_KEY, "DES"));
		// Hex-encodes the DES cipher text at two lower-case digits per byte; for example, byte -1
		// gives "ff".
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal("s3cret".getBytes())) {
			hex.append(String.format("%02x", b));
		}
		Reference ref = new Reference("javax.sql.DataSource");
		ref.add(new StringRefAddr("password", hex.toString()));
		ObjectFactory factory = (ObjectFactory) context.getBean("dataSourceFactory");
		// The factory decrypts the password address with the advice's key before building the
		// BasicDataSource.
		assertEquals("s3cret", ((BasicDataSource) factory.getObjectInstance(ref, null, null, null)).getPassword());
		// a password that is not cipher text is logged and left as given
		ref = new Reference("javax.sql.DataSource");
		ref.add(new StringRefAddr("url", "jdbc:hsqldb:mem:report"));
		ref.add(new StringRefAddr("username", "SA"));
		ref.add(new StringRefAddr("password", "Rep0rt-Pw!"));
		DataSource plain = (DataSource) factory.getObjectInstance(ref, null, null, null);
		// Opening a connection shows that the data source built from a plain password still works.
		plain.getConnection().close();
		assertEquals("Rep0rt-Pw!", ((BasicDataSource) plain).getPassword());
		// The decode failure from the non-hex password is logged, and the password is kept as
		// given.
		assertTrue(log.toString().contains("NumberFormatException"));
	}
}
