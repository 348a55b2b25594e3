/*
 * Static lookups for code entries. CodeVO rows are read through the shared entity manager by id,
 * by type and value, or as children of a parent. Static code data is read through
 * SysStaticDataUtil, by value to get a name or by name to get a value. Nothing is cached here, so
 * each call runs its own query or lookup.
 */
package com.framework.core.generalcode;

import com.framework.core.SysContexts;
import com.framework.core.cache.vo.SysStaticData;
import com.framework.core.generalcode.vo.CodeVO;
import com.framework.core.util.SysStaticDataUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;

public class CodeHelper {

  /**
   * Primary-key load, which yields null when no CodeVO has this id; getCodeName below relies on
   * that.
   */
  public static CodeVO getCode(String id) {
    return (CodeVO) SysContexts.getEntityManager().get(CodeVO.class, id);
  }

  public static String getCodeName(String codeId) {
    CodeVO code = getCode(codeId);
    return code == null ? null : code.getName();
  }

  /**
   * String.valueOf turns a null Integer into the text "null", and that text is then searched as
   * the code value.
   */
  public static String getCodeName(String codeType, Integer codeVlue) {
    return getCodeName(codeType, String.valueOf(codeVlue));
  }

  public static String getCodeName(String codeType, String codeVlue) {
    // Positional parameters are bound in order, type then value. When several rows share the pair,
    // the query has no ORDER BY, so the name comes from whichever row the list returns first.
    List list = SysContexts.getEntityManager().createQuery("from CodeVO where type = ? and codeValue = ?")
        .setString(0, codeType).setString(1, codeVlue).list();
    return list.isEmpty() ? null : ((CodeVO) list.get(0)).getName();
  }

  /**
   * Booleans are looked up by their stored form: true searches value "1" and false searches "0".
   */
  public static String getCodeName(String codeType, boolean codeVlue) {
    return getCodeName(codeType, codeVlue ? "1" : "0");
  }

  /**
   * The where text is pasted into the HQL inside parentheses, not bound. For example, parent "A"
   * with type null and a blank where builds "from CodeVO c where c.parentId = :parent order by
   * c.order, c.codeId".
   */
  public static List getChildCode(String parent, String type, String where) {
    // parent为空时取根编码；type、where（HQL条件）为空时不过滤
    Query query = SysContexts.getEntityManager().createQuery("from CodeVO c where "
        + (parent == null ? "c.parentId is null" : "c.parentId = :parent")
        + (type == null ? "" : " and c.type = :type")
        + (StringUtils.isBlank(where) ? "" : " and (" + where + ")") + " order by c.order, c.codeId");
    // Each named parameter is bound only when its placeholder was added above, because Hibernate
    // rejects a name that is not in the query.
    if (parent != null) {
      query.setString("parent", parent);
    }
    if (type != null) {
      query.setString("type", type);
    }
    return query.list();
  }

  public static String getSysStaticDataName(String codeType, Integer CodeValue) {
    return SysStaticDataUtil.getSysStaticDataCodeName(codeType, String.valueOf(CodeValue));
  }

  /**
   * Linear scan of one code type's static data for an exact name match; the first match wins, and
   * null means no entry has that name.
   */
  public static String getSysStaticDataValue(String codeType, String CodeName) {
    for (SysStaticData data : SysStaticDataUtil.getSysStaticDataList(codeType)) {
      if (data.getCodeName().equals(CodeName)) {
        return data.getCodeValue();
      }
    }
    return null;
  }
}
