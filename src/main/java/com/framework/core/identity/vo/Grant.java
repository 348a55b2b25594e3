package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 权限授权关系类说明：
 */
public class Grant  extends POJO {

  private static final long serialVersionUID = 4819332590581914970L;

  private long grantId;

  private long entityId;

  private long privilegesId;

  private int privilegesType;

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
    return 0L;
  }

  public void setGrantId(long grantId) {}

  public long getEntityId() {
    return 0L;
  }

  public void setEntityId(long entityId) {}

  public long getPrivilegesId() {
    return 0L;
  }

  public void setPrivilegesId(long privilegesId) {}

  public int getPrivilegesType() {
    return this.privilegesType;
  }

  public void setPrivilegesType(int privilegesType) {}

  public boolean isValidate() {
    return false;
  }

  public void setValidate(boolean validate) {}

}
