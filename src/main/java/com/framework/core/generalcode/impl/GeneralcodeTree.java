package com.framework.core.generalcode.impl;

import com.framework.core.tree.ITreeFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeneralcodeTree implements ITreeFactory {

  private static final Log log = LogFactory.getLog(GeneralcodeTree.class);

  @Override
  public Object getNodeById(String nodeId) {
    return null;
  }

  @Override
  public Object[] getChildren(Object o) {
    return null;
  }

  @Override
  public String getId(Object o) {
    return null;
  }

  @Override
  public Object[] getRoots() {
    return null;
  }

  @Override
  public String getTitle(Object o) {
    return null;
  }

  @Override
  public boolean isLeaf(Object o) {
    return false;
  }

  @Override
  public String getUrl(Object o) {
    return null;
  }
}
