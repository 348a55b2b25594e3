package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 实体号类说明：权限内容实体
 */
public class Entity  extends POJO {

  private static final long serialVersionUID = 1082815122915961054L;

  private long entityId;

  private String entityName;

  private boolean validate;

  private String remark;

  public Entity() {
  }

  public Entity(long entityId, String entityName, boolean validate) {

  }

  public Entity(long entityId, String entityName, boolean validate, String remark) {
    this.entityId = entityId;
    this.entityName = entityName;
    this.validate = validate;
    this.remark = remark;
  }

  public long getEntityId() {
    return 0L;
  }

  public void setEntityId(long entityId) {}

  public String getEntityName() {
    return null;
  }

  public void setEntityName(String entityName) {}

  public boolean isValidate() {
    return false;
  }

  public void setValidate(boolean validate) {}

  public String getRemark() {
    return null;
  }

  public void setRemark(String remark) {}

}
