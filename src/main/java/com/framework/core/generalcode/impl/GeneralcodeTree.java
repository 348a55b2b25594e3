/*
 * Generic code tree over CodeVO rows, delegating every query to CodeHelper. Roots are the codes
 * with a null parentId, and a node's children are the codes whose parentId equals its codeId, with
 * no type or extra HQL filter. The leaf flag comes from the stored CodeVO rather than from
 * counting children.
 */
package com.framework.core.generalcode.impl;

import com.framework.core.generalcode.CodeHelper;
import com.framework.core.generalcode.vo.CodeVO;
import com.framework.core.tree.ITreeFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeneralcodeTree implements ITreeFactory {

  private static final Log log = LogFactory.getLog(GeneralcodeTree.class);

  @Override
  public Object getNodeById(String nodeId) {
    return CodeHelper.getCode(nodeId);
  }

  @Override
  public Object[] getChildren(Object o) {
    // The child query orders by c.order and then c.codeId, so siblings come back in that order.
    return CodeHelper.getChildCode(getId(o), null, null).toArray();
  }

  @Override
  public String getId(Object o) {
    return ((CodeVO) o).getCodeId();
  }

  @Override
  public Object[] getRoots() {
    return CodeHelper.getChildCode(null, null, null).toArray();
  }

  @Override
  public String getTitle(Object o) {
    return ((CodeVO) o).getName();
  }

  @Override
  public boolean isLeaf(Object o) {
    return ((CodeVO) o).isLeaf();
  }

  @Override
  public String getUrl(Object o) {
    return null;
  }
}
