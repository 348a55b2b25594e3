package com.framework.core.identity.impl;

import com.framework.core.SysContexts;
import com.framework.core.base.BaseBO;
import com.framework.core.identity.vo.Operator;
import com.framework.core.util.DataFormat;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class OperatorBO extends BaseBO {

  private static final Log log = LogFactory.getLog(OperatorBO.class);

  public String toMain() throws Exception {
    return null;
  }

  public String toEdit() throws Exception {
    return null;
  }

  public String toView() throws Exception {
    return null;
  }

  public String doQuery() throws Exception {
    return null;
  }

  public String getOperInfo() throws Exception {
    return null;
  }

  public String doSave() throws Exception {

    return null;
  }

  /**
   * 校验登陆名和手机号码未被其他操作员占用
   */
  private boolean checkUnique(Map<String, String[]> operatorMap) throws Exception {
    Session session = SysContexts.getEntityManager();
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

    ca = session.createCriteria(Operator.class);
    ca.add(Restrictions.eq("phoneId", DataFormat.getStringKey(operatorMap, "Operator.phoneId")));
    if (userId > 0) {
      ca.add(Restrictions.ne("userId", userId));
    }
    list = ca.list();
    if (list.size() > 0) {
      throw new Exception("手机号码已存在!");
    }
    return true;
  }

  public String doDel() throws Exception {
    return "";
  }

  public String toGrantPriv() throws Exception {
    return null;
  }

  public String doGrantPriv() throws Exception {
    return null;
  }

}
