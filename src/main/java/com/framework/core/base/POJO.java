/*
 * Base for persisted objects carrying tenant, operator, creation date and channel. Its reflective
 * toString prints every instance field as a name=value line under a banner line.
 */
package com.framework.core.base;

import java.io.Serializable;
import java.util.Date;

import org.apache.log4j.Logger;

public abstract class POJO implements Serializable, Cloneable{
	private static final long serialVersionUID = 278283194482591273L;
	
	private static final transient Logger log = Logger.getLogger(POJO.class);
	
	private static final transient String	newLineStr 	= "\r\n";
	private static final transient String	tabStr 			= "\t";
	
	private static final transient String  startStyle 	= "==========PRINT POJO INFO(By Quillon)==========" + newLineStr;
	
	
	/** 租户ID */
	protected Long tenantId;
	/** 操作员ID */
	protected Long opId;
	/** 创建日期 */
	protected java.util.Date createDate;
	/** 渠道类型 */
	protected String channelType;
	
	public Long getTenantId() {
		return tenantId;
	}
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	public Long getOpId() {
		return opId;
	}
	public void setOpId(Long opId) {
		this.opId = opId;
	}
	public java.util.Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(java.util.Date createDate) {
		this.createDate = createDate;
	}
	public String getChannelType() {
		return channelType;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	
	@Override
	public String toString() {
		return this.toString(1);
	}
	
	@SuppressWarnings("unchecked")
	public String toString(int level) {
		// level sets the tab indent of each field line, so toString(2) prefixes two tabs, and zero
		// or a negative value gives none.
		StringBuilder indent = new StringBuilder();
		for (int i = 0; i < level; i++) {
			indent.append(tabStr);
		}
		StringBuilder sb = new StringBuilder(startStyle);
		// Walks from the runtime class up through each superclass that is still a POJO. Subclass
		// fields therefore print before tenantId and the other fields declared here, while static
		// and transient fields are skipped.
		for (Class<?> c = getClass(); c != null && POJO.class.isAssignableFrom(c); c = c.getSuperclass()) {
			for (java.lang.reflect.Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (java.lang.reflect.Modifier.isStatic(mod) || java.lang.reflect.Modifier.isTransient(mod)) {
					continue;
				}
				try {
					field.setAccessible(true);
					sb.append(indent).append(field.getName()).append("=").append(field.get(this)).append(newLineStr);
				} catch (Exception e) {
					// An unreadable field is logged at debug and left out rather than failing the
					// whole string.
					log.debug("toString: cannot read field " + field.getName(), e);
				}
			}
		}
		return sb.toString();
	}
	
}
