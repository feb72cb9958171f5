/*
 * Tests BaseDaoImpl against two in-memory HSQLDB databases, each behind its own SqlMapClient built
 * from sqlmap-config.xml and registered in a CommonBeanImpl under the names a and b. Each
 * ParamObjVObj carries the data source name, the statement id and its condition, and the DAO
 * writes the executed SQL back into it. Class setup creates the table in both databases, fills a
 * with ids 1 to 5 and b with id 10, and all tests share that data. For this reason
 * addUpdateAndDeleteARow deletes the row it adds.
 */
package com.melnovio.base.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.melnovio.base.vo.BasePageVObj;
import com.melnovio.base.vo.PageBean;
import com.melnovio.base.vo.ParamObjVObj;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

public class BaseDaoImplTest {
	private static BaseDaoImpl dao;

	/** A SqlMapClient of item-sqlmap.xml on its own in-memory HSQLDB database. */
	public static SqlMapClient sqlMapClient(String database) throws Exception {
		Properties props = new Properties();
		// The url is handed to the builder as a property for the config to use; each name gives a
		// separate in-memory database, so a and b hold different rows.
		props.setProperty("url", "jdbc:hsqldb:mem:" + database);
		return SqlMapClientBuilder.buildSqlMapClient(BaseDaoImplTest.class.getResourceAsStream("/sqlmap-config.xml"), props);
	}

	/**
	 * Returns the object it was given, so subclasses such as BasePageVObj keep their type;
	 * AdviceTest builds its value objects through this too.
	 */
	public static <T extends ParamObjVObj> T vo(T vo, String dataSource, String sqlId, Object condition) {
		vo.setDataSourceMapping(dataSource);
		vo.setSqlId(sqlId);
		vo.setCondition(condition);
		return vo;
	}

	static ParamObjVObj vo(String dataSource, String sqlId, Object condition) {
		return vo(new ParamObjVObj(), dataSource, sqlId, condition);
	}

	static Map<String, Object> item(int id, String name) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@BeforeClass
	public static void createItems() throws Exception {
		// Keeps insertion order, a before b.
		Map<String, SqlMapClient> dataSources = new LinkedHashMap<String, SqlMapClient>();
		dataSources.put("a", sqlMapClient("daoA"));
		dataSources.put("b", sqlMapClient("daoB"));
		CommonBeanImpl commonBean = new CommonBeanImpl();
		commonBean.setDataSourceList(dataSources);
		dao = new BaseDaoImpl();
		dao.setCommonBean(commonBean);
		dao.updateObject(vo("a", "create", null));
		dao.updateObject(vo("b", "create", null));
		for (int id = 1; id <= 5; id++) {
			dao.addObject(vo("a", "add", item(id, "a" + id)));
		}
		dao.addObject(vo("b", "add", item(10, "b10")));
	}

	@Test
	public void getDataListWithAndWithoutConditionCarriesTheSql() throws Exception {
		ParamObjVObj all = vo("a", "list", null);
		assertEquals(5, dao.getDataList(all).size());
		assertEquals("SELECT id, name FROM item ORDER BY id", all.getSql());
		// A condition of 4 yields ids 4 and 5; column keys come back in upper case, as HSQLDB
		// reports unquoted names.
		List<Map> from4 = dao.getDataList(vo("a", "listFrom", 4));
		assertEquals(2, from4.size());
		assertEquals("a4", from4.get(0).get("NAME"));
	}

	@Test
	public void getDataListForPageGivesTheRowsOfThePage() throws Exception {
		BasePageVObj page = vo(new BasePageVObj(), "a", "page", null);
		page.setCountSqlId("count");
		// Five rows at two per page make three pages, and page 2 holds ids 3 and 4.
		PageBean pb = dao.getDataListForPage(page, 2, 2);
		assertEquals(5, pb.getTotalCount());
		assertEquals(3, pb.getTotalPage());
		List<Map> rows = pb.getDataList();
		assertEquals(2, rows.size());
		assertEquals(3, rows.get(0).get("ID"));
		assertEquals(4, rows.get(1).get("ID"));
		assertTrue(page.getCountSql().contains("COUNT(*)"));
	}

	@Test
	public void getAllDataListQueriesEveryDataSource() throws Exception {
		// With no data source name the statement runs on both: five rows from a plus one from b
		// gives 6.
		assertEquals(6, dao.getAllDataList(vo(null, "list", null)).size());
	}

	@Test
	public void getObjectGivesOneRow() throws Exception {
		assertEquals("a2", ((Map) dao.getObject(vo("a", "get", 2))).get("NAME"));
	}

	@Test
	public void addUpdateAndDeleteARow() throws Exception {
		dao.addObject(vo("b", "add", item(20, "new")));
		assertEquals(1, dao.updateObject(vo("b", "rename", item(20, "renamed"))));
		assertEquals("renamed", ((Map) dao.getObject(vo("b", "get", 20))).get("NAME"));
		ParamObjVObj delete = vo("b", "remove", 20);
		assertEquals(1, dao.deleteObject(delete));
		assertEquals("DELETE FROM item WHERE id = ?", delete.getSql());
		// A statement that finds no row gives null.
		assertNull(dao.getObject(vo("b", "get", 20)));
	}

	@Test
	public void emptyOrUnknownDataSourceIsRefused() {
		// A blank name and an unregistered name both raise an exception whose message names
		// getDataList.
		for (String dataSource : new String[] { " ", "nowhere" }) {
			try {
				dao.getDataList(vo(dataSource, "list", null));
				fail(dataSource);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().contains("getDataList("));
			}
		}
	}
}
