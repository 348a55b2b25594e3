/*
 * Serializable snapshot of a logged-in user. LoginBO's doLogin fills operId, userId, userName,
 * telphone and tenantId, and PrivilegeHelper reads userId to scope its permission queries. The
 * other fields are set only through their setters.
 */
package com.framework.core.identity.vo;

import java.io.Serializable;
import java.util.Map;

/**
 * @description 用户基类
 */
public class BaseUser implements Serializable {

  private static final long serialVersionUID = 2496283856830773788L;

  /**
   * A primitive long, so it reads 0 until set.
   */
  private long operId;

  /**
   * Boxed and nullable. PrivilegeHelper treats a null value as id -1.
   */
  private Long userId;

  private String userName;

  private Integer userType;

  private String telphone;

  private Long tenantId;

  private Long orgId;

  /**
   * No default, so this is null until setAttrs is called. The getter hands back the stored map
   * itself.
   */
  private Map<String, Object> attrs;

  public long getOperId() {
    return operId;
  }

  public void setOperId(long operId) { this.operId = operId; }
  
  public Long getUserId() {
    return userId;
  }

  public void setUserId(Long userId) { this.userId = userId; }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) { this.userName = userName; }

  public Integer getUserType() {
    return userType;
  }

  public void setUserType(Integer userType) { this.userType = userType; }

  public String getTelphone() {
    return telphone;
  }

  public void setTelphone(String telphone) { this.telphone = telphone; }

  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) { this.tenantId = tenantId; }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) { this.orgId = orgId; }

  public Map<String, Object> getAttrs() {
    return attrs;
  }

  public void setAttrs(Map<String, Object> attrs) { this.attrs = attrs; }
}
