/*
 * Checks the static helpers of com.melnovio.util: Config with its default and named property files
 * and reloading, DateUtil parsing and formatting, NumberUtil's digit and decimal tests, and
 * HttpRealIpUtil's choice of client address. Config's settings persist between calls, so the
 * Config test finishes with setConfigResource() without an argument, after which the key reads
 * null.
 */
package com.melnovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;

public class UtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
		return file;
	}

	@Test
	public void configLoadsNamedAndReloadsFiles() throws Exception {
		File file = write("a.properties", "mail.host=one\n");
		Config.setConfigResource(file.getPath());
		assertEquals("one", Config.getProperty("mail.host"));
		// A named resource is held apart from the default one, so the default still gives its own
		// value.
		Config.setConfigResource("other", write("b.properties", "mail.host=two\n").getPath());
		assertEquals("two", Config.getConfigResource("other").getProperty("mail.host"));
		// Rewrites the default file in place; reloadConfig rereads it from the same path.
		write("a.properties", "mail.host=three\n");
		Config.reloadConfig();
		assertEquals("three", Config.getProperty("mail.host"));
		Config.setConfigResource();
		assertNull(Config.getProperty("mail.host"));
	}

	@Test
	public void dateUtilParsesAndFormats() {
		assertEquals("2026-12-11", DateUtil.getDateFromString("2026-12-11").toString());
		// A string in another pattern gives null rather than throwing.
		assertNull(DateUtil.getDateFromString("11.12.2026"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, DateUtil.getCurrDay());
		assertTrue(DateUtil.getCurrDayAll().matches(today + " \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void numberUtilTellsDigitsAndDecimals() {
		assertTrue(NumberUtil.isNumber("2026"));
		// A decimal point makes a string not a number but a float.
		assertFalse(NumberUtil.isNumber("20.26"));
		assertTrue(NumberUtil.isFloat("20.26"));
		// Null, empty and the literal text "null" are refused by both checks.
		for (String s : new String[] { "2a", null, "", "null" }) {
			assertFalse(s, NumberUtil.isNumber(s));
			assertFalse(s, NumberUtil.isFloat(s));
		}
	}

	@Test
	public void realIpPrefersTheProxyHeadersInOrder() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Each header added takes precedence over the source before it: X-Real-IP, then
		// x-forwarded-for, then Proxy-Client-IP, then the remote address.
		request.setRemoteAddr("10.0.0.4");
		assertEquals("10.0.0.4", HttpRealIpUtil.getRealIp(request));
		request.addHeader("Proxy-Client-IP", "10.0.0.3");
		assertEquals("10.0.0.3", HttpRealIpUtil.getRealIp(request));
		request.addHeader("x-forwarded-for", "10.0.0.2");
		assertEquals("10.0.0.2", HttpRealIpUtil.getRealIp(request));
		request.addHeader("X-Real-IP", "10.0.0.1");
		assertEquals("10.0.0.1", HttpRealIpUtil.getRealIp(request));
	}
}
