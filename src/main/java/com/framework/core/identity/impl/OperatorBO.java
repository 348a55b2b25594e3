/*
 * Handles operator administration: list, detail, save, delete and privilege grants. Each method
 * reads its parameters from the current request and works through the Hibernate session from
 * SysContexts. OPER_HQL is shared by the list and detail queries, so both return the same
 * password-free maps. doSave checks that the login name and phone are unique before it loads or
 * creates the operator. doDel and doGrantPriv both start by deleting the operator's Grant rows
 * with privilegesType 1.
 */
package com.framework.core.identity.impl;

import com.framework.components.mini.DigestUtil;
import com.framework.core.SysContexts;
import com.framework.core.base.BaseBO;
import com.framework.core.identity.vo.Grant;
import com.framework.core.identity.vo.Operator;
import com.framework.core.inter.impl.MapWapperUtil;
import com.framework.core.inter.vo.Pagination;
import com.framework.core.util.DataFormat;
import com.framework.core.util.JsonHelper;
import com.framework.core.util.PageUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class OperatorBO extends BaseBO {

  private static final Log log = LogFactory.getLog(OperatorBO.class);

  /** 列表与详情的字段（不含密码） */
  private static final String OPER_HQL = "select new map(userId as userId, loginName as loginName, nameCh as nameCh, phoneId as phoneId,"
      + " email as email, status as status, createDate as createDate) from Operator";

  public String toMain() throws Exception {
    return "/operator.html";
  }

  public String toEdit() throws Exception {
    return "/operator.html";
  }

  public String toView() throws Exception {
    return "/operator.html";
  }

  public String doQuery() throws Exception {
    // Ordering by userId keeps rows in the same order from page to page.
    return JsonHelper.json(new Pagination(PageUtil.gridPage(OPER_HQL + " order by userId")));
  }

  public String getOperInfo() throws Exception {
    // 操作员、直接授予的权限实体（grants）与所有有效权限实体（entities）
    long userId = DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "userId");
    Session session = SysContexts.getEntityManager();
    // uniqueResult returns null when no row matches, which the next check turns into an error.
    Map<String, Object> info = (Map<String, Object>) session.createQuery(OPER_HQL + " where userId = ?").setLong(0, userId).uniqueResult();
    if (info == null) {
      throw new Exception("操作员不存在!");
    }
    // The 1 here is the same privilegesType that doDel and doGrantPriv use for operator grants.
    info.put("grants", PrivilegeHelper.getGrantSet(1, userId));
    info.put("entities", session.createQuery("from Entity where validate = true order by entityId").list());
    return JsonHelper.json(info);
  }

  public String doSave() throws Exception {

    // 参数 Operator.xxx；密码不为空时保存其摘要
    Map<String, String[]> map = SysContexts.getRequestParameterMap();
    // A clash throws here, before any entity is loaded or changed.
    checkUnique(map);
    Session session = SysContexts.getEntityManager();
    long userId = DataFormat.getLongKey(map, "Operator.userId");
    // A userId of 0 or less means a new operator; a positive id must exist, or the check below
    // throws.
    Operator operator = userId > 0 ? (Operator) session.get(Operator.class, userId) : new Operator();
    if (operator == null) {
      throw new Exception("操作员不存在!");
    }
    Map values = MapWapperUtil.wapper(map, "Operator");
    String password = DataFormat.getStringKey(values, "password");
    // The password is taken out before populate, so the raw value is never copied onto the entity.
    // An empty password leaves the stored one unchanged.
    values.remove("password");
    BeanUtils.populate(operator, values);
    if (StringUtils.isNotEmpty(password)) {
      operator.setPassword(DigestUtil.digest8_string(password));
      operator.setPwdUpdateDate(new Date());
    }
    // Creation date and creating operator are set only for a new row. An edited operator is
    // changed in place on the entity loaded from the session.
    if (userId <= 0) {
      operator.setCreateDate(new Date());
      operator.setOpId(SysContexts.getCurrentOperator().getUserId());
      session.save(operator);
    }
    log.info("保存操作员[" + operator.getLoginName() + "]");
    return String.valueOf(operator.getUserId());
  }

  /**
   * 校验登陆名和手机号码未被其他操作员占用
   */
  private boolean checkUnique(Map<String, String[]> operatorMap) throws Exception {
    Session session = SysContexts.getEntityManager();
    // A positive userId means an edit, so the operator's own row is excluded. For example, editing
    // operator 5 with its current login name matches only row 5, which ne removes, so no error is
    // raised.
    long userId = DataFormat.getLongKey(operatorMap, "Operator.userId");
    Criteria ca = session.createCriteria(Operator.class);
    ca.add(Restrictions.eq("loginName", DataFormat.getStringKey(operatorMap, "Operator.loginName")));
    if (userId > 0) {
      ca.add(Restrictions.ne("userId", userId));
    }
    List<Operator> list = ca.list();
    if (list.size() > 0) {
      throw new Exception("登陆名已被占用，请修改后添加!");
    }

    // A fresh Criteria is needed, because the first one still carries the loginName restriction.
    ca = session.createCriteria(Operator.class);
    ca.add(Restrictions.eq("phoneId", DataFormat.getStringKey(operatorMap, "Operator.phoneId")));
    if (userId > 0) {
      ca.add(Restrictions.ne("userId", userId));
    }
    list = ca.list();
    if (list.size() > 0) {
      throw new Exception("手机号码已存在!");
    }
    // It only ever returns true; a clash is reported by the exception.
    return true;
  }

  public String doDel() throws Exception {
    long userId = DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "userId");
    Session session = SysContexts.getEntityManager();
    // Grant rows and role links are removed with bulk HQL deletes before the operator row.
    session.createQuery("delete Grant where privilegesType = 1 and privilegesId = ?").setLong(0, userId).executeUpdate();
    session.createQuery("delete OperRoleRel where userId = ?").setLong(0, userId).executeUpdate();
    session.createQuery("delete Operator where userId = ?").setLong(0, userId).executeUpdate();
    return "";
  }

  public String toGrantPriv() throws Exception {
    return "/grant.html";
  }

  public String doGrantPriv() throws Exception {
    // 参数userId与多个entityId：替换授予该操作员的权限
    Map<String, String[]> map = SysContexts.getRequestParameterMap();
    long userId = DataFormat.getLongKey(map, "userId");
    Session session = SysContexts.getEntityManager();
    // Grants are replaced, not merged: old operator grants are deleted and one Grant is saved per
    // entityId. A request without entityId leaves the operator with no grants. A non-numeric
    // entityId makes Long.parseLong throw after the delete has already run.
    session.createQuery("delete Grant where privilegesType = 1 and privilegesId = ?").setLong(0, userId).executeUpdate();
    for (String entityId : map.containsKey("entityId") ? map.get("entityId") : new String[0]) {
      session.save(new Grant(0, Long.parseLong(entityId), userId, 1, true));
    }
    return "";
  }

}
