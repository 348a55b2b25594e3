/*
 * Link between an operator (userId) and a role (roleId). PrivilegeHelper's checkRole lists these
 * rows by userId, and its grant queries select roleId from them to find role grants.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

import java.util.Date;

/**
 * 角色关联类说明：
 */
public class OperRoleRel  extends POJO {

  private static final long serialVersionUID = -5456505988384194987L;

  private long opRoleId;

  private long userId;

  /**
   * Stored as int while checkRole takes a long, so comparisons widen this value.
   */
  private int roleId;

  private String opRoleName;

  public OperRoleRel() {
  }

  /**
   * createDate is a field inherited from POJO. opRoleName is left null.
   */
  public OperRoleRel(long opRoleId, long userId, int roleId,Date createDate) {
    this.opRoleId = opRoleId;
    this.userId = userId;
    this.roleId = roleId;
    this.createDate = createDate;
  }

  public long getOpRoleId() {
    return opRoleId;
  }

  public void setOpRoleId(long opRoleId) { this.opRoleId = opRoleId; }

  public long getUserId() {
    return userId;
  }

  public void setUserId(long userId) { this.userId = userId; }

  public int getRoleId() {
    return this.roleId;
  }

  public void setRoleId(int roleId) { this.roleId = roleId; }

  public void setOpRoleName(String opRoleName) { this.opRoleName = opRoleName; }

  public String getOpRoleName() {
    return this.opRoleName;
  }
}
