/*
 * Handles requests for a tree of general codes. Each public method reads its parameters from the
 * current request through SysContexts, looks codes up through CodeHelper, and returns a page path,
 * a JSON string or a code id. node turns each code into a flat map, so parent and child objects
 * never nest inside the JSON. saveCode and deleteNode keep each parent's leaf flag in step with
 * whether it still has children, so the flag changes whenever a child is added, moved or removed.
 */
package com.framework.core.generalcode.impl;

import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.generalcode.CodeHelper;
import com.framework.core.generalcode.vo.CodeVO;
import com.framework.core.inter.impl.MapWapperUtil;
import com.framework.core.util.DataFormat;
import com.framework.core.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class GeneralCodeBO {

  /** 编码的JSON字段（不含上下级对象） */
  private static Map<String, Object> node(CodeVO code) {
    Map<String, Object> node = new HashMap<String, Object>();
    node.put("codeId", code.getCodeId());
    node.put("name", code.getName());
    node.put("type", code.getType());
    node.put("codeValue", code.getCodeValue());
    node.put("parentId", code.getParentId());
    node.put("leaf", code.isLeaf());
    node.put("remark", code.getRemark());
    return node;
  }

  public String toMain() {
    return "/generalCode.html";
  }

  public String queryDetail() throws Exception {
    // 参数codeId（为空时取根编码）：编码、全名、下级编码（children）与多对多下级（manyChild）
    String codeId = StringUtils.trimToNull(DataFormat.getStringKey(SysContexts.getRequestParameterMap(), "codeId"));
    // The children list is filled even when codeId is null, in which case getChildCode is called
    // with a null id. The code, fullName and manyChild keys appear only when the id resolves to a
    // code, so a client has to check for the code key.
    Map<String, Object> detail = new HashMap<String, Object>();
    List<Object> children = new ArrayList<Object>();
    for (Object child : CodeHelper.getChildCode(codeId, null, null)) {
      children.add(node((CodeVO) child));
    }
    detail.put("children", children);
    CodeVO code = codeId == null ? null : CodeHelper.getCode(codeId);
    if (code != null) {
      detail.put("code", node(code));
      detail.put("fullName", getFullNodeName(codeId, code.getName()));
      List<Object> manyChild = new ArrayList<Object>();
      // This loop needs getManyChild to be non-null for any code found here.
      for (Object child : code.getManyChild()) {
        manyChild.add(node((CodeVO) child));
      }
      detail.put("manyChild", manyChild);
    }
    return JsonHelper.json(detail);
  }

  public String saveCode() throws Exception {
    // 参数 CodeVO.xxx：CodeVO.codeId 不存在时新增（有效、叶子），上级不再是叶子
    Map values = MapWapperUtil.wapper(SysContexts.getRequestParameterMap(), "CodeVO");
    String codeId = DataFormat.getStringKey(values, "codeId");
    CodeVO code = StringUtils.isEmpty(codeId) ? null : CodeHelper.getCode(codeId);
    boolean isNew = code == null;
    if (isNew) {
      code = new CodeVO();
      code.setValid(true);
      code.setLeaf(true);
    }
    // The old parent id is read before populate overwrites it, so a move to another parent can be
    // detected below.
    String oldParentId = code.getParentId();
    // BeanUtils copies each request value onto the matching property, so an existing code keeps
    // any property the request does not send.
    BeanUtils.populate(code, values);
    // A blank parentId becomes null, so the code is stored as a root and the parent step below is
    // skipped.
    code.setParentId(StringUtils.trimToNull(code.getParentId()));
    if (code.getParentId() != null) {
      CodeHelper.getCode(code.getParentId()).setLeaf(false);
    }
    // 原上级没有下级时成为叶子
    if (oldParentId != null && !oldParentId.equals(code.getParentId()) && CodeHelper.getChildCode(oldParentId, null, null).isEmpty()) {
      CodeHelper.getCode(oldParentId).setLeaf(true);
    }
    // Only a new code is saved explicitly; an existing code is changed in place on the object
    // returned by getCode.
    if (isNew) {
      SysContexts.getEntityManager().save(code);
    }
    return code.getCodeId();
  }

  public String deleteNode() throws Exception {
    // 参数codeId：有下级编码时不能删除；删除后上级没有下级时成为叶子
    String codeId = DataFormat.getStringKey(SysContexts.getRequestParameterMap(), "codeId");
    if (!CodeHelper.getChildCode(codeId, null, null).isEmpty()) {
      throw new BusinessException("请先删除下级编码!");
    }
    CodeVO code = CodeHelper.getCode(codeId);
    // A size of 1 means the code being removed is its parent's only child. The check runs before
    // the delete, while this code is still counted.
    if (code.getParentId() != null && CodeHelper.getChildCode(code.getParentId(), null, null).size() == 1) {
      CodeHelper.getCode(code.getParentId()).setLeaf(true);
    }
    // Rows that link this code as a many-to-many child are removed with plain SQL before the
    // entity itself is deleted.
    SysContexts.getEntityManager().createSQLQuery("DELETE FROM SYS_GENERAL_CODE_REL WHERE CHILD_ID = ?").setString(0, codeId).executeUpdate();
    SysContexts.getEntityManager().delete(code);
    return "";
  }

  public String toManyChild() throws Exception {
    return "/generalCode.html";
  }

  public String saveManyChild() {
    // 参数codeId与多个childId：替换其多对多下级编码
    Map<String, String[]> map = SysContexts.getRequestParameterMap();
    Set<CodeVO> manyChild = new HashSet<CodeVO>();
    // A request with no childId gives an empty set, which clears every many-to-many child of the
    // code.
    for (String childId : map.containsKey("childId") ? map.get("childId") : new String[0]) {
      manyChild.add(CodeHelper.getCode(childId));
    }
    CodeHelper.getCode(DataFormat.getStringKey(map, "codeId")).setManyChild(manyChild);
    return "";
  }

  /**
   * Recurses once per ancestor and prepends each ancestor's name. For example, C under B under
   * root A gives A/B/C. The last segment is the codeName passed in, not the stored name of codeId.
   */
  public String getFullNodeName(String codeId, String codeName) {
    // 各级上级编码名称与codeName以/连接
    CodeVO code = CodeHelper.getCode(codeId);
    if (code == null || code.getParentId() == null) {
      return codeName;
    }
    CodeVO parent = CodeHelper.getCode(code.getParentId());
    return getFullNodeName(parent.getCodeId(), parent.getName()) + "/" + codeName;
  }
}
