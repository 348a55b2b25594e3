/*
 * Serializable value holder for one street: an id, a nullable district link, a name and a street
 * type, exposed through getters and setters that do no checks.
 */
package com.framework.components.citys;

import java.io.Serializable;

/**
 * 街道POJO
 * 
 * 
 */
public class Street implements Serializable {

	private static final long serialVersionUID = 6377432228171619926L;
	private long id;
	/**
	 * Boxed, so it can hold null, unlike the primitive id, which defaults to 0.
	 */
	private Long districtId;
	private String name;
	private String streetType;

	public Street() {
	}

	public Street(long id, Long districtId, String name,
			String streetType) {
		this.id = id;
		this.districtId = districtId;
		this.name = name;
		this.streetType = streetType;
	}

	
	/**
	 * Sets only the id, so districtId, name and streetType stay null.
	 */
	public Street(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getDistrictId() {
		return districtId;
	}

	public void setDistrictId(Long districtId) {
		this.districtId = districtId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStreetType() {
		return streetType;
	}

	public void setStreetType(String streetType) {
		this.streetType = streetType;
	}


}
