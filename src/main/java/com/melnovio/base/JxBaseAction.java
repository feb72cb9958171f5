/*
 * Base class for Struts2 actions that need the servlet request and response. Through the two Aware
 * interfaces, Struts injects the current request and response before the action method runs, and
 * subclasses read them from the protected fields. The hint, script and target strings are exposed
 * through getters and setters, so result pages can read them and request parameters can set them.
 */
package com.melnovio.base;

import com.opensymphony.xwork2.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

public class JxBaseAction extends ActionSupport implements ServletRequestAware,ServletResponseAware{
	private static final long serialVersionUID = 1L;

	/**
	 * The logger is looked up by the name "logfile" rather than by class, so its output follows
	 * whatever log4j configures for that name.
	 */
	private Logger logFile = Logger.getLogger("logfile");
	
	/**
	 * This field is null until Struts calls setServletRequest, so it is usable only inside action
	 * methods and not in the constructor.
	 */
	protected HttpServletRequest request ;
	protected HttpServletResponse response;
	
	protected String optHint;
	protected String pageScript;
	
	protected String pageTarget;
	
	@Override
	public void setServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	
	
	@Override
	public void setServletResponse(HttpServletResponse response) {
		this.response = response;
	}



	public  String  getOptHint() {
		return optHint;
	}
	
	public void setOptHint(String optHint) {
		this.optHint = optHint;
	}
	
	public String  getPageScript() {
		return pageScript;
	}
	
	public void setPageScript(String pageScript) {
		this.pageScript = pageScript;
	}
	
	public  String getPageTarget() {
		return pageTarget;
	}
	
	public  void setPageTarget(String pageTarget) {
		this.pageTarget = pageTarget;
	}
}
