package com.framework.core.generalcode.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class CodeVO implements Serializable {
  private static final long serialVersionUID = 107151808989766226L;

  private String type;

  private String codeId;

  private String codeValue;

  private String name;

  private String parentId;

  private CodeVO parent;

  private List children;

  private Set manyChild;

  private Set manyParent;

  private int order;

  private boolean valid;

  private boolean leaf;

  private Date createTime = new Date();

  private String remark;

  private int rwFlag;

  private String extString1;

  private String extString2;

  private String extString3;

  private String extString4;

  private String extString5;

  public CodeVO() {}

  public boolean hasManyRef() {
    return false;
  }

  public CodeVO getTypeVO() {
    return null;
  }

  public String getType() {
    return null;
  }

  public void setType(String codeType) {}

  public String getCodeId() {
    return null;
  }

  public void setCodeId(String innerCode) {}

  public String getName() {
    return null;
  }

  public void setName(String codeName) {}

  /**
   * @return 返回 parent。
   */
  public CodeVO getParent() {
    return null;
  }

  /**
   * @param parent parent 要设置的 parent。
   */
  public void setParent(CodeVO parent) {}

  /**
   * @return Returns the order.
   */
  public int getOrder() {
    return this.order;
  }

  /**
   * @param codeOrder The order to set.
   */
  public void setOrder(int codeOrder) {}

  /**
   * @return Returns the valid.
   */
  public boolean isValid() {
    return false;
  }

  /**
   * @param isValid The valid to set.
   */
  public void setValid(boolean isValid) {}

  /**
   * @return Returns the createTime.
   */
  public Date getCreateTime() {
    return null;
  }

  /**
   * @param createTime The createTime to set.
   */
  public void setCreateTime(Date createTime) {}

  /**
   * @return Returns the remark.
   */
  public String getRemark() {
    return null;
  }

  /**
   * @param remark The remark to set.
   */
  public void setRemark(String remark) {}

  /**
   * @return Returns the extString1.
   */
  public String getExtString1() {
    return null;
  }

  /**
   * @param extString1 The extString1 to set.
   */
  public void setExtString1(String extString1) {}

  /**
   * @return Returns the extString2.
   */
  public String getExtString2() {
    return null;
  }

  /**
   * @param extString2 The extString2 to set.
   */
  public void setExtString2(String extString2) {}

  /**
   * @return Returns the extString3.
   */
  public String getExtString3() {
    return null;
  }

  /**
   * @param extString3 The extString3 to set.
   */
  public void setExtString3(String extString3) {}

  /**
   * @return Returns the extString4.
   */
  public String getExtString4() {
    return null;
  }

  /**
   * @param extString4 The extString4 to set.
   */
  public void setExtString4(String extString4) {}

  /**
   * @return Returns the extString5.
   */
  public String getExtString5() {
    return null;
  }

  /**
   * @param extString5 The extString5 to set.
   */
  public void setExtString5(String extString5) {}

  public List getChildren() {
    return null;
  }

  public void setChildren(List children) {}

  /**
   * @return Returns the manyChild.
   */
  public Set getManyChild() {
    return null;
  }

  /**
   * @param manyChild The manyChild to set.
   */
  public void setManyChild(Set manyChild) {}

  /**
   * @return Returns the manyParent.
   */
  public Set getManyParent() {
    return null;
  }

  /**
   * @param manyParent The manyParent to set.
   */
  public void setManyParent(Set manyParent) {}

  /**
   * @return Returns the rwFlag.
   */
  public int getRwFlag() {
    return this.rwFlag;
  }

  /**
   * @param rwFlag The rwFlag to set.
   */
  public void setRwFlag(int rwFlag) {}

  /**
   * @return Returns the leaf.
   */
  public boolean isLeaf() {
    return false;
  }

  /**
   * @param leaf The leaf to set.
   */
  public void setLeaf(boolean leaf) {}

  /**
   * @return Returns the parentId.
   */
  public String getParentId() {
    return null;
  }

  /**
   * @param parentId The parentId to set.
   */
  public void setParentId(String parentId) {}

  public void setCodeValue(String codeValue) {}

  public String getCodeValue() {
    return null;
  }


}
