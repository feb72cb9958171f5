/*
 * Holds a Spring ApplicationContext in a public static field for global access.
 */
package com.melnovio.rtcs.springplus;

import org.springframework.context.ApplicationContext;

public class StaticSpringContext {
	public static ApplicationContext context;
}
