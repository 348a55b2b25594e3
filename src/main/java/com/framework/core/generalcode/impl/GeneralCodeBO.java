package com.framework.core.generalcode.impl;

public class GeneralCodeBO {

  public String toMain() {
    return null;
  }

  public String queryDetail() throws Exception {
    return null;
  }

  public String saveCode() throws Exception {
    return null;
  }

  public String deleteNode() throws Exception {
    return null;
  }

  public String toManyChild() throws Exception {
    return null;
  }

  public String saveManyChild() {
    return null;
  }

  public String getFullNodeName(String codeId, String codeName) {
    return null;
  }
}
