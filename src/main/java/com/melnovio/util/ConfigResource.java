/*
 * Holds one Properties map, read either from the classpath resource /Config.properties or from a
 * file path, and answers lookups from it.
 */
package com.melnovio.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigResource {
	@SuppressWarnings("all")
	private InputStream configFile;
	private Properties  props   ;
	
	public String getProperty(String property) {
		return props.getProperty(property);
	}
	
	/**
	 * The new map is assigned only after load returns, so a failed read keeps the previous values;
	 * any later load discards values added with setProp.
	 */
	public void loadConfig() throws IOException {
		configFile = this.getClass().getResourceAsStream("/Config.properties");
		Properties props = new Properties();
		props.load(configFile);
		configFile.close();
		this.props = props;
	}
	
	public void loadConfig(String fileName) throws IOException {
		configFile = new FileInputStream(new File(fileName));
		Properties props = new Properties();
		props.load(configFile);
		configFile.close();
		this.props = props;
	}
	
	public void setProp(String name,String value){
		if (props == null){
			props = new Properties();
		}
		props.put(name, value);
	}
}
