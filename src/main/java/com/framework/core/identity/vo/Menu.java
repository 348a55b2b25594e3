/*
 * Menu record with an id, parent, name, URL, permission entity, validity flag, sort order, remark
 * and two extra strings. LoginBO's loginOk loads only menus with validate true, sorts them by
 * menuOrder, and shows those whose entityId is 0 or below or that pass
 * PrivilegeHelper.checkPrivilege.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 菜单类说明：
 */
public class Menu extends POJO {

  private long menuId;

  /**
   * Primitive long, so it reads 0 when never set.
   */
  private long parentId;

  private String menuName;

  private String url;

  /**
   * A value of 0 or below means loginOk shows the menu without a privilege check.
   */
  private long entityId;

  /**
   * Menus with false here are not loaded by loginOk.
   */
  private boolean validate;

  /**
   * Sort key for loginOk's query. It is 0 unless setMenuOrder is called, because neither
   * constructor sets it.
   */
  private int menuOrder;

  private String remark;

  private String extString1;

  private String extString2;

  public Menu() {
  }

  /**
   * Leaves parentId 0, url and the extra strings null, and menuOrder 0.
   */
  public Menu(long menuId, String menuName, long entityId, boolean validate) {
    this.menuId = menuId;
    this.menuName = menuName;
    this.entityId = entityId;
    this.validate = validate;
  }

  /**
   * Sets every field except menuOrder.
   */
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
    return menuId;
  }

  public void setMenuId(long menuId) { this.menuId = menuId; }

  public String getMenuName() {
    return menuName;
  }

  public void setMenuName(String menuName) { this.menuName = menuName; }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) { this.url = url; }

  public long getEntityId() {
    return entityId;
  }

  public void setEntityId(long entityId) { this.entityId = entityId; }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) { this.remark = remark; }

  public String getExtString1() {
    return extString1;
  }

  public void setExtString1(String extString1) { this.extString1 = extString1; }

  public String getExtString2() {
    return extString2;
  }

  public void setExtString2(String extString2) { this.extString2 = extString2; }

  public boolean isValidate() {
    return validate;
  }

  public void setValidate(boolean validate) { this.validate = validate; }

  public void setParentId(long parentId) { this.parentId = parentId; }

  public long getParentId() {
    return parentId;
  }

  public void setMenuOrder(int order) { this.menuOrder = order; }

  public int getMenuOrder() {
    return this.menuOrder;
  }
}
