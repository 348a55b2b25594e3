/*
 * Permission entity record with an id, a name, a validity flag and a remark. Grant and Menu each
 * carry an entityId, and PrivilegeHelper and LoginBO compare those values against each other.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 实体号类说明：权限内容实体
 */
public class Entity  extends POJO {

  private static final long serialVersionUID = 1082815122915961054L;

  private long entityId;

  private String entityName;

  /**
   * Primitive boolean, so it is false unless set.
   */
  private boolean validate;

  private String remark;

  public Entity() {
  }

  /**
   * Leaves remark null.
   */
  public Entity(long entityId, String entityName, boolean validate) {
    this.entityId = entityId;
    this.entityName = entityName;
    this.validate = validate;
  }

  public Entity(long entityId, String entityName, boolean validate, String remark) {
    this.entityId = entityId;
    this.entityName = entityName;
    this.validate = validate;
    this.remark = remark;
  }

  public long getEntityId() {
    return entityId;
  }

  public void setEntityId(long entityId) { this.entityId = entityId; }

  public String getEntityName() {
    return entityName;
  }

  public void setEntityName(String entityName) { this.entityName = entityName; }

  public boolean isValidate() {
    return validate;
  }

  public void setValidate(boolean validate) { this.validate = validate; }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) { this.remark = remark; }

}
