/*
 * One permission assignment, linking an entityId to a user or a role. privilegesType tells which
 * one privilegesId names, and PrivilegeHelper's queries read only rows with validate true.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 权限授权关系类说明：
 */
public class Grant  extends POJO {

  private static final long serialVersionUID = 4819332590581914970L;

  private long grantId;

  private long entityId;

  /**
   * A userId when privilegesType is 1 and a roleId when it is 2.
   */
  private long privilegesId;

  /**
   * PrivilegeHelper queries only the values 1 (operator) and 2 (role).
   */
  private int privilegesType;

  /**
   * Rows with false here are excluded from every PrivilegeHelper query.
   */
  private boolean validate;

  public Grant() {
  }

  public Grant(long grantId, long entityId, long privilegesId,
               int privilegesType, boolean validate) {
    this.grantId = grantId;
    this.entityId = entityId;
    this.privilegesId = privilegesId;
    this.privilegesType = privilegesType;
    this.validate = validate;
  }

  public long getGrantId() {
    return grantId;
  }

  public void setGrantId(long grantId) { this.grantId = grantId; }

  public long getEntityId() {
    return entityId;
  }

  public void setEntityId(long entityId) { this.entityId = entityId; }

  public long getPrivilegesId() {
    return privilegesId;
  }

  public void setPrivilegesId(long privilegesId) { this.privilegesId = privilegesId; }

  public int getPrivilegesType() {
    return this.privilegesType;
  }

  public void setPrivilegesType(int privilegesType) { this.privilegesType = privilegesType; }

  public boolean isValidate() {
    return validate;
  }

  public void setValidate(boolean validate) { this.validate = validate; }

}
