package com.brivivio.model;

import java.io.Serializable;

/**
 * Serializable because PlazaItemTask passes an instance as an Intent extra.
 */
public class VideoInfo implements Serializable{
	private int id;
	private String url;
	private String copyright;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCopyright(String copyright) {
		this.copyright = copyright;
	}
	private String name;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
