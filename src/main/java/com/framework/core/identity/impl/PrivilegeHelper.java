/*
 * Permission checks for the current operator. Grant rows with privilegesType 1 belong to a user id
 * and rows with type 2 belong to a role id, and only rows with validate true count. The current
 * operator's effective grants join direct grants with the grants of the roles listed in
 * OperRoleRel. checkPrivilege tests membership in that set, and checkRole tests the operator's
 * role list. Every call runs fresh queries.
 */
package com.framework.core.identity.impl;

import com.framework.core.SysContexts;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.identity.vo.Grant;
import com.framework.core.identity.vo.OperRoleRel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限：SYS_GRANT 的 PRIVILEGES_TYPE 1 授予操作员（PRIVILEGES_ID为USER_ID），2 授予角色（为ROLE_ID）
 */
public class PrivilegeHelper {

  /** 当前操作员的USER_ID，没有登录时为-1 */
  private static long currUserId() {
    BaseUser user = SysContexts.getCurrentOperator();
    // Without a logged-in user, or with a null userId, the queries run with id -1.
    return user == null || user.getUserId() == null ? -1 : user.getUserId();
  }

  /** 直接授予某操作员（privilegesType 1）或角色（2）的有效权限实体 */
  static Set<Long> getGrantSet(int privilegesType, long privilegesId) {
    // Selects only entityId values, and the HashSet collapses duplicate grants of one entity.
    return new HashSet<Long>(SysContexts.getEntityManager().createQuery("select entityId from Grant where validate = true"
        + " and privilegesType = ? and privilegesId = ?").setInteger(0, privilegesType).setLong(1, privilegesId).list());
  }

  public static List<OperRoleRel> getOperRoleList(long opId) {
    return SysContexts.getEntityManager().createQuery("from OperRoleRel where userId = ?").setLong(0, opId).list();
  }

  /**
   * 获取当前登陆用户的权限
   * @return 权限列表
   */
  public static List<Grant> getCurrOperGrant() {
    // AND binds tighter than OR in HQL, so this reads as (type 1 and id = user) or (type 2 and id
    // in the user's roles). The same :id value is bound once and used in both branches.
    return SysContexts.getEntityManager().createQuery("from Grant where validate = true and (privilegesType = 1 and privilegesId = :id"
        + " or privilegesType = 2 and privilegesId in (select roleId from OperRoleRel where userId = :id))").setLong("id", currUserId()).list();
  }

  /**
   * Duplicates are collapsed, so an entity granted both directly and through a role appears once.
   */
  public static Set<Long> getCurrOperGrantSet() {
    Set<Long> set = new HashSet<Long>();
    for (Grant grant : getCurrOperGrant()) {
      set.add(grant.getEntityId());
    }
    return set;
  }

  /**
   *根据角色号，查找该角色是否被赋予
   * @param roleId - 用户角色号
   * @return - 是否有此角色
   */
  public static boolean checkRole(long roleId) {
    for (OperRoleRel rel : getOperRoleList(currUserId())) {
      // The int roleId widens to long for the comparison, and the first matching relation returns
      // true.
      if (rel.getRoleId() == roleId) {
        return true;
      }
    }
    return false;
  }

  /**
   *根据某个权限码，查看当前用户权限
   * @param entityId - 权限码
   * @return - 是否用此权限
   */
  public static boolean checkPrivilege(long entityId) {
    // The long argument is autoboxed to Long for the lookup in the Set<Long>.
    return getCurrOperGrantSet().contains(entityId);
  }

  /**
   * Only grants made directly to the role, type 2.
   */
  public static Set<Long> getRoleGrantAuthSet(long roleId) {
    return getGrantSet(2, roleId);
  }

  /**
   * Only grants made directly to the current operator, type 1, without those inherited through
   * roles.
   */
  public static Set<Long> getOperGrantAuthSet() {
    return getGrantSet(1, currUserId());
  }
}
