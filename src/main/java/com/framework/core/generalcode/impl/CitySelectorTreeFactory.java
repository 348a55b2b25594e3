package com.framework.core.generalcode.impl;

import com.framework.core.tree.ITreeFactory;

public class CitySelectorTreeFactory implements ITreeFactory {

  @Override
  public Object[] getChildren(Object o) {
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
  public String getId(Object node) {
    return null;
  }

  @Override
  public Object getNodeById(String nodeId) {
    return null;
  }

  public String getFullNodeName() {
    return null;
  }

  public String allowSelected() {
    return null;
  }

  @Override
  public String getUrl(Object o) {
    return null;
  }
}
