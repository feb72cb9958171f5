/*
 * Exposes three separate Executors: for processing, for timeouts and for posting.
 */
package com.melnovio.rtcs.springplus;

import java.util.concurrent.Executor;

public interface RTCS_ThreadPoolManager {
	Executor getProcessThreadPool();
	Executor getTimeOutThreadPool();
	Executor getPostThreadPool();
}
