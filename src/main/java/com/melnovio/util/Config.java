/*
 * Loads property files into ConfigResource objects and keeps them in the shared Resource registry,
 * where "DefaultConfig" is the key read by the no-argument getters. Each setConfigResource
 * overload loads a new object first, and it removes and replaces the registry entry only if that
 * load throws no IOException. reloadConfig instead refreshes the current default object in place.
 */
package com.melnovio.util;

import java.io.IOException;

public class Config {
	
	
	/**
	 * Set only by the one-argument setConfigResource; reloadConfig uses it to choose between that
	 * file and the classpath resource.
	 */
	private static String fileName;
	
	public static String getProperty(String property) {
		ConfigResource  configResource = (ConfigResource)Resource.get("DefaultConfig");
		return configResource.getProperty(property); 
	}
	
	
	public static ConfigResource getConfigResource(){
		ConfigResource  configResource = (ConfigResource)Resource.get("DefaultConfig");
		return configResource;
	}
	
	
	public static ConfigResource getConfigResource(String ConfigName){
		ConfigResource  configResource = (ConfigResource)Resource.get(ConfigName);
		return configResource;
	}
	
	
	public static void setConfigResource(){
		ConfigResource configResource = new ConfigResource();
		try {
			configResource.loadConfig();
			Resource.remove("DefaultConfig");
			Resource.put("DefaultConfig", configResource);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Records the path so that later reloadConfig calls reread this file instead of the classpath
	 * default.
	 */
	public static void setConfigResource(String fileName){
		Config.fileName = fileName;
		ConfigResource configResource = new ConfigResource();
		try {
			configResource.loadConfig(fileName);
			Resource.remove("DefaultConfig");
			Resource.put("DefaultConfig", configResource);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Registers under a key the caller chooses; fileName is not recorded here, so reloadConfig
	 * does not reload this entry.
	 */
	public static void setConfigResource(String configName,String fileName){
		ConfigResource configResource = new ConfigResource();
		try {
			configResource.loadConfig(fileName);
			Resource.remove(configName);
			Resource.put(configName, configResource);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads into the DefaultConfig object already registered, so any caller already holding that
	 * object sees the new values.
	 */
	public static void reloadConfig(){
		try {
			if (fileName != null){
				Config.getConfigResource().loadConfig(fileName);
			}else{
				Config.getConfigResource().loadConfig();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
