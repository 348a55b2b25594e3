package com.framework.components.citys;

import java.io.Serializable;

/**
 * 城市的POJO
 * 
 * 
 */
public class City implements Serializable {

	private static final long serialVersionUID = -7835620258560464609L;
	private long id;
	private Long provId;
	private String name;
	private String areaCode;
	private String cityType;
	private String nameAlpha;

	public City() {

	}

	public City(Long provId, String name, String areaCode, String cityType) {

	}



	public long getId() {
		return 0;
	}



	public void setId(long id) {

	}



	public Long getProvId() {
		return null;
	}



	public void setProvId(Long provId) {

	}



	public String getName() {
		return null;
	}



	public void setName(String name) {

	}



	public String getAreaCode() {
		return null;
	}



	public void setAreaCode(String areaCode) {

	}



	public String getCityType() {
		return null;
	}



	public void setCityType(String cityType) {

	}



	public String getNameAlpha() {
		return null;
	}



	public void setNameAlpha(String nameAlpha) {

	}
}
