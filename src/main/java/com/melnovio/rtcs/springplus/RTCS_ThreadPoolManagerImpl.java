/*
 * Implements RTCS_ThreadPoolManager by holding three Executors supplied through setters; it
 * neither creates nor shuts them down.
 */
package com.melnovio.rtcs.springplus;

import java.util.concurrent.Executor;

public class RTCS_ThreadPoolManagerImpl implements RTCS_ThreadPoolManager {
	/**
	 * Each getter returns null until its setter runs, and one Executor set into several fields is
	 * shared by them.
	 */
	private Executor postThreadPool;
	private Executor timeOutThreadPool;
	private Executor processThreadPool;
	
	public Executor getPostThreadPool() {
		return postThreadPool;
	}
	public Executor getProcessThreadPool() {
		return processThreadPool;
	}
	public Executor getTimeOutThreadPool() {
		return timeOutThreadPool;
	}
	public void setPostThreadPool(Executor postThreadPool) {
		this.postThreadPool = postThreadPool;
	}
	public void setProcessThreadPool(Executor processThreadPool) {
		this.processThreadPool = processThreadPool;
	}
	public void setTimeOutThreadPool(Executor timeOutThreadPool) {
		this.timeOutThreadPool = timeOutThreadPool;
	}
	
}
