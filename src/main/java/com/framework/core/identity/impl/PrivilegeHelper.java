package com.framework.core.identity.impl;

import com.framework.core.identity.vo.Grant;
import com.framework.core.identity.vo.OperRoleRel;

import java.util.List;
import java.util.Set;

public class PrivilegeHelper {

  public static List<OperRoleRel> getOperRoleList(long opId) {
    return null;
  }

  /**
   * 获取当前登陆用户的权限
   * @return 权限列表
   */
  public static List<Grant> getCurrOperGrant() {
    return null;
  }

  public static Set<Long> getCurrOperGrantSet() {
    return null;
  }

  /**
   *根据角色号，查找该角色是否被赋予
   * @param roleId - 用户角色号
   * @return - 是否有此角色
   */
  public static boolean checkRole(long roleId) {
    return false;
  }

  /**
   *根据某个权限码，查看当前用户权限
   * @param entityId - 权限码
   * @return - 是否用此权限
   */
  public static boolean checkPrivilege(long entityId) {
    return false;
  }

  public static Set<Long> getRoleGrantAuthSet(long roleId) {
    return null;
  }

  public static Set<Long> getOperGrantAuthSet() {
    return null;
  }
}
