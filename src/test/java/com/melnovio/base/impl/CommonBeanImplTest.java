/*
 * Checks how CommonBeanImpl marks the items of its ISP and platform lists by code: with true the
 * given codes get "checked", with false "selected", and the others an empty mark. Both setters
 * receive the same list, so each call sees the marks left by the one before. The last assertion
 * therefore shows that a call rewrites every item's mark, and that a null code array leaves all of
 * them empty.
 */
package com.melnovio.base.impl;

import static org.junit.Assert.assertEquals;

import com.melnovio.base.vo.CommonsVObj;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommonBeanImplTest {

	/**
	 * Renders each item as code:mark, so one string compares the whole list.
	 */
	private static List<String> checkedOf(List<CommonsVObj> items) {
		List<String> checked = new ArrayList<String>();
		for (CommonsVObj item : items) {
			checked.add(item.getCode() + ":" + item.getChecked());
		}
		return checked;
	}

	@Test
	public void marksTheCheckedCodes() {
		List<CommonsVObj> list = new ArrayList<CommonsVObj>();
		for (String code : new String[] { "1", "2", "3" }) {
			CommonsVObj item = new CommonsVObj();
			item.setCode(code);
			list.add(item);
		}
		CommonBeanImpl commonBean = new CommonBeanImpl();
		commonBean.setIspList(list);
		commonBean.setHfPlatList(list);
		assertEquals("[1:, 2:checked, 3:]", checkedOf(commonBean.getIspInfo(true, new String[] { "2" })).toString());
		assertEquals("[1:selected, 2:, 3:selected]", checkedOf(commonBean.getflatInfo(false, new String[] { "1", "3" })).toString());
		assertEquals("[1:, 2:, 3:]", checkedOf(commonBean.getIspInfo(true, null)).toString());
	}
}
