/*
 * Serializable holder for one province: a primitive id, its name and a second name string, read
 * and written only through plain getters and setters.
 */
package com.framework.components.citys;

import java.io.Serializable;

/**
 * 省份的POJO
 */
public class Province implements Serializable {

	private static final long serialVersionUID = 2958513127546427261L;
	private long id;
	private String name;
	private String nameAlpha;

	public Province() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameAlpha() {
		return nameAlpha;
	}

	public void setNameAlpha(String nameAlpha) {
		this.nameAlpha = nameAlpha;
	}
}
