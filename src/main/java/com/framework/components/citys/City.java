/*
 * Serializable value holder for one city: an id, a province link, a name, an area code, a type and
 * a name-alpha string, each read and written through plain getters and setters with no checks or
 * shared state.
 */
package com.framework.components.citys;

import java.io.Serializable;

/**
 * 城市的POJO
 * 
 * 
 */
public class City implements Serializable {

	private static final long serialVersionUID = -7835620258560464609L;
	/**
	 * Primitive, so an unset id reads as 0 rather than null, while provId below is boxed and can
	 * hold null.
	 */
	private long id;
	private Long provId;
	private String name;
	private String areaCode;
	private String cityType;
	private String nameAlpha;

	public City() {

	}

	/**
	 * Leaves id at 0 and nameAlpha null until their setters run.
	 */
	public City(Long provId, String name, String areaCode, String cityType) {
		this.provId = provId;
		this.name = name;
		this.areaCode = areaCode;
		this.cityType = cityType;
	}



	public long getId() {
		return id;
	}



	public void setId(long id) {
		this.id = id;
	}



	public Long getProvId() {
		return provId;
	}



	public void setProvId(Long provId) {
		this.provId = provId;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getAreaCode() {
		return areaCode;
	}



	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}



	public String getCityType() {
		return cityType;
	}



	public void setCityType(String cityType) {
		this.cityType = cityType;
	}



	public String getNameAlpha() {
		return nameAlpha;
	}



	public void setNameAlpha(String nameAlpha) {
		this.nameAlpha = nameAlpha;
	}
}
