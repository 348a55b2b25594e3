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
	private Long districtId;
	private String name;
	private String streetType;

	public Street() {
	}

	public Street(long id, Long districtId, String name,
			String streetType) {

	}

	
	public Street(long id) {
		
	}

	public long getId() {
		return 0;
	}

	public void setId(long id) {

	}

	public Long getDistrictId() {
		return null;
	}

	public void setDistrictId(Long districtId) {

	}

	public String getName() {
		return null;
	}

	public void setName(String name) {

	}

	public String getStreetType() {
		return null;
	}

	public void setStreetType(String streetType) {

	}


}
