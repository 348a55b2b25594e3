/*
 * Province, city and district selector tree built on SysStaticData. A node's level is the position
 * of its code type in TYPES. Its children are the entries of the next type whose parent is this
 * node's id. getFullNodeName and allowSelected read the "nodeId" request parameter, resolve it
 * through getNodeById and walk or test its level.
 */
package com.framework.core.generalcode.impl;

import com.framework.core.SysContexts;
import com.framework.core.cache.vo.SysStaticData;
import com.framework.core.tree.ITreeFactory;
import com.framework.core.util.SysStaticDataUtil;

import org.apache.commons.lang.ArrayUtils;

public class CitySelectorTreeFactory implements ITreeFactory {

  /** 省、市、区县的编码类型（下级编码的PARENT_ID为上级的CODE_ID） */
  public static final String[] TYPES = { "SYS_PROVINCE", "SYS_CITY", "SYS_DISTRICT" };

  /**
   * Index of the node's code type in TYPES: 0 province, 1 city, 2 district. It is -1 for any other
   * type, and the methods below do not expect that case.
   */
  private static int level(Object o) {
    return ArrayUtils.indexOf(TYPES, ((SysStaticData) o).getCodeType());
  }

  /**
   * Only the first value of the parameter is used. A request without it falls back to "0".
   */
  private static String nodeId() {
    String[] values = SysContexts.getRequestParameterMap().get("nodeId");
    return values == null ? "0" : values[0];
  }

  @Override
  public Object[] getChildren(Object o) {
    // Districts end the chain with no children. A province (level 0) lists SYS_CITY entries and a
    // city (level 1) lists SYS_DISTRICT entries, each filtered by this node's codeId.
    int level = level(o);
    return level == TYPES.length - 1 ? new Object[0]
        : SysStaticDataUtil.getChildDataList(TYPES[level + 1], getId(o)).toArray();
  }

  @Override
  public Object[] getRoots() {
    return SysStaticDataUtil.getSysStaticDataList(TYPES[0]).toArray();
  }

  @Override
  public String getTitle(Object o) {
    return ((SysStaticData) o).getCodeName();
  }

  @Override
  public boolean isLeaf(Object o) {
    return level(o) == TYPES.length - 1;
  }

  @Override
  public String getId(Object node) {
    return String.valueOf(((SysStaticData) node).getCodeId());
  }

  @Override
  public Object getNodeById(String nodeId) {
    // Types are tried from province down, and the first type holding the id wins. Long.parseLong
    // throws NumberFormatException on a non-numeric id.
    for (String type : TYPES) {
      SysStaticData data = SysStaticDataUtil.getSysStaticDataOfId(type, Long.parseLong(nodeId));
      if (data != null) {
        return data;
      }
    }
    return null;
  }

  public String getFullNodeName() {
    // 请求参数nodeId的节点，名称从省级连起
    StringBuilder name = new StringBuilder();
    SysStaticData data = (SysStaticData) getNodeById(nodeId());
    // Each step prepends the current name and moves to the parent in the level above. For a
    // district the result is province + city + district names joined without a separator, and the
    // loop stops after the province.
    while (data != null) {
      name.insert(0, data.getCodeName());
      int level = level(data);
      data = level == 0 ? null : SysStaticDataUtil.getSysStaticDataOfId(TYPES[level - 1], data.getParentId());
    }
    return name.toString();
  }

  public String allowSelected() {
    // 请求参数nodeId的节点为市或区县时可选
    Object node = getNodeById(nodeId());
    // "true" only for a city or district, and "false" for a province or an id that matches
    // nothing.
    return String.valueOf(node != null && level(node) > 0);
  }

  @Override
  public String getUrl(Object o) {
    return null;
  }
}
