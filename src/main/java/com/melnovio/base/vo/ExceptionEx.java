/*
 * Checked exception that pairs a description with the exception it wraps.
 */
package com.melnovio.base.vo;

/**
 * 带描述的异常，由AllThrowsAdvice记录并发送邮件
 */
public class ExceptionEx extends Exception {
	private static final long serialVersionUID = 1L;

	private String exceptionDes;

	private Exception e;

	public ExceptionEx(String exceptionDes, Exception e) {
		// Passing both up makes getMessage() return the description and getCause() return the
		// wrapped exception.
		super(exceptionDes, e);
		this.exceptionDes = exceptionDes;
		this.e = e;
	}

	public String getExceptionDes() {
		return exceptionDes;
	}

	public Exception getE() {
		return e;
	}
}
