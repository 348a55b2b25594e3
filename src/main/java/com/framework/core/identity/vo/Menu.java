package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 菜单类说明：
 */
public class Menu extends POJO {

  private long menuId;

  private long parentId;

  private String menuName;

  private String url;

  private long entityId;

  private boolean validate;

  private int menuOrder;

  private String remark;

  private String extString1;

  private String extString2;

  public Menu() {
  }

  public Menu(long menuId, String menuName, long entityId, boolean validate) {

  }

  public Menu(long menuId, long parentId, String menuName, String url,
              long entityId, boolean validate, String remark, String extString1,
              String extString2) {
    this.menuId = menuId;
    this.parentId = parentId;
    this.menuName = menuName;
    this.url = url;
    this.entityId = entityId;
    this.validate = validate;
    this.remark = remark;
    this.extString1 = extString1;
    this.extString2 = extString2;
  }

  public long getMenuId() {
    return 0L;
  }

  public void setMenuId(long menuId) {}

  public String getMenuName() {
    return null;
  }

  public void setMenuName(String menuName) {}

  public String getUrl() {
    return null;
  }

  public void setUrl(String url) {}

  public long getEntityId() {
    return 0L;
  }

  public void setEntityId(long entityId) {}

  public String getRemark() {
    return null;
  }

  public void setRemark(String remark) {}

  public String getExtString1() {
    return null;
  }

  public void setExtString1(String extString1) {}

  public String getExtString2() {
    return null;
  }

  public void setExtString2(String extString2) {}

  public boolean isValidate() {
    return false;
  }

  public void setValidate(boolean validate) {}

  public void setParentId(long parentId) {}

  public long getParentId() {
    return 0L;
  }

  public void setMenuOrder(int order) {}

  public int getMenuOrder() {
    return this.menuOrder;
  }
}
