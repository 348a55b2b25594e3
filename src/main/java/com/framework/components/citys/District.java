/*
 * Plain serializable holder for one district row: a primitive id, the owning city's id, a name and
 * a type string, read and written only through getters and setters with no logic of their own.
 */
package com.framework.components.citys;

import java.io.Serializable;

/**
 * 区县的POJO
 */
public class District implements Serializable {

	private static final long serialVersionUID = -3411857826353419566L;
	private long id;
	/**
	 * Boxed Long, unlike the primitive id, so a district can hold null here instead of a city id.
	 */
	private Long cityId;
	private String name;
	private String districtType;

	public District() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistrictType() {
		return districtType;
	}

	public void setDistrictType(String districtType) {
		this.districtType = districtType;
	}
}
