/*
 * Plain holder for one list entry, with a code, a display name and a marker string; it carries no
 * logic.
 */
package com.melnovio.base.vo;

/**
 * 通用列表项：编码、名称及选中标识
 */
public class CommonsVObj {
	private String code;
	private String name;
	//"checked"、"selected"或""
	private String checked;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}
}
