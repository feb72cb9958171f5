/*
 * Drives the DAO end to end: it starts a loopback SMTP server, loads the Spring context, runs
 * createBook, inserts three rows, reads page 1 at size 2, then catches a failing listAuthors call
 * and waits for the mail. The mail server is started before the context and stopped after the
 * context closes.
 */
package com.melnovio.example;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.melnovio.base.BaseDao;
import com.melnovio.base.vo.BasePageVObj;
import com.melnovio.base.vo.PageBean;
import com.melnovio.base.vo.ParamObjVObj;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The DAO as an application uses it: rows added, a page read, and a failing statement mailed as a warning.
 */
public class DaoExample {

	/**
	 * Generic so that a BasePageVObj comes back typed as itself, which lets page-only fields be
	 * set on the returned object.
	 */
	private static <T extends ParamObjVObj> T call(T vo, String sqlId, Object condition) {
		vo.setDataSourceMapping("library");
		vo.setSqlId(sqlId);
		vo.setCondition(condition);
		return vo;
	}

	public static void main(String[] args) throws Exception {
		// a mail server on a free loopback port, for the warnings
		GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		greenMail.start();
		// The dynamic port is only known after start(), so it is read here and published before
		// the context is built.
		System.setProperty("smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		BaseDao dao = context.getBean("dao", BaseDao.class);

		dao.updateObject(call(new ParamObjVObj(), "createBook", null));
		String[] titles = { "Dream of the Red Chamber", "Journey to the West", "Water Margin" };
		for (int i = 0; i < titles.length; i++) {
			Map<String, Object> book = new HashMap<String, Object>();
			book.put("id", i + 1);
			book.put("title", titles[i]);
			dao.addObject(call(new ParamObjVObj(), "addBook", book));
		}

		BasePageVObj page = call(new BasePageVObj(), "pageOfBooks", null);
		page.setCountSqlId("countBooks");
		// Page 1 at size 2: if the count is 3, PageBean gives totalPage 2 and the window start 0,
		// end 2.
		PageBean pb = dao.getDataListForPage(page, 1, 2);
		System.out.println("Page 1 of " + pb.getTotalPage() + " (" + pb.getTotalCount() + " books): " + pb.getDataList());

		try {
			dao.getDataList(call(new ParamObjVObj(), "listAuthors", null));
		} catch (Exception e) {
			System.out.println("listAuthors failed: " + e.getCause().getMessage());
		}
		// Blocks for up to 5000 ms until one message has arrived.
		greenMail.waitForIncomingEmail(5000, 1);
		System.out.println("Warning mail: " + greenMail.getReceivedMessages()[0].getSubject());

		context.close();
		greenMail.stop();
	}
}
