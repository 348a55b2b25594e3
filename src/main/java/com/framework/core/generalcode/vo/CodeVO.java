package com.framework.core.generalcode.vo;

import com.framework.core.generalcode.CodeHelper;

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
    // 有多对多的下级或上级编码
    return (manyChild != null && !manyChild.isEmpty()) || (manyParent != null && !manyParent.isEmpty());
  }

  public CodeVO getTypeVO() {
    // 编码类型本身也是一个编码，其编码ID即类型
    return CodeHelper.getCode(type);
  }

  public String getType() {
    return type;
  }

  public void setType(String codeType) { this.type = codeType; }

  public String getCodeId() {
    return codeId;
  }

  public void setCodeId(String innerCode) { this.codeId = innerCode; }

  public String getName() {
    return name;
  }

  public void setName(String codeName) { this.name = codeName; }

  /**
   * @return 返回 parent。
   */
  public CodeVO getParent() {
    return parent;
  }

  /**
   * @param parent parent 要设置的 parent。
   */
  public void setParent(CodeVO parent) { this.parent = parent; }

  /**
   * @return Returns the order.
   */
  public int getOrder() {
    return this.order;
  }

  /**
   * @param codeOrder The order to set.
   */
  public void setOrder(int codeOrder) { this.order = codeOrder; }

  /**
   * @return Returns the valid.
   */
  public boolean isValid() {
    return valid;
  }

  /**
   * @param isValid The valid to set.
   */
  public void setValid(boolean isValid) { this.valid = isValid; }

  /**
   * @return Returns the createTime.
   */
  public Date getCreateTime() {
    return createTime;
  }

  /**
   * @param createTime The createTime to set.
   */
  public void setCreateTime(Date createTime) { this.createTime = createTime; }

  /**
   * @return Returns the remark.
   */
  public String getRemark() {
    return remark;
  }

  /**
   * @param remark The remark to set.
   */
  public void setRemark(String remark) { this.remark = remark; }

  /**
   * @return Returns the extString1.
   */
  public String getExtString1() {
    return extString1;
  }

  /**
   * @param extString1 The extString1 to set.
   */
  public void setExtString1(String extString1) { this.extString1 = extString1; }

  /**
   * @return Returns the extString2.
   */
  public String getExtString2() {
    return extString2;
  }

  /**
   * @param extString2 The extString2 to set.
   */
  public void setExtString2(String extString2) { this.extString2 = extString2; }

  /**
   * @return Returns the extString3.
   */
  public String getExtString3() {
    return extString3;
  }

  /**
   * @param extString3 The extString3 to set.
   */
  public void setExtString3(String extString3) { this.extString3 = extString3; }

  /**
   * @return Returns the extString4.
   */
  public String getExtString4() {
    return extString4;
  }

  /**
   * @param extString4 The extString4 to set.
   */
  public void setExtString4(String extString4) { this.extString4 = extString4; }

  /**
   * @return Returns the extString5.
   */
  public String getExtString5() {
    return extString5;
  }

  /**
   * @param extString5 The extString5 to set.
   */
  public void setExtString5(String extString5) { this.extString5 = extString5; }

  public List getChildren() {
    return children;
  }

  public void setChildren(List children) { this.children = children; }

  /**
   * @return Returns the manyChild.
   */
  public Set getManyChild() {
    return manyChild;
  }

  /**
   * @param manyChild The manyChild to set.
   */
  public void setManyChild(Set manyChild) { this.manyChild = manyChild; }

  /**
   * @return Returns the manyParent.
   */
  public Set getManyParent() {
    return manyParent;
  }

  /**
   * @param manyParent The manyParent to set.
   */
  public void setManyParent(Set manyParent) { this.manyParent = manyParent; }

  /**
   * @return Returns the rwFlag.
   */
  public int getRwFlag() {
    return this.rwFlag;
  }

  /**
   * @param rwFlag The rwFlag to set.
   */
  public void setRwFlag(int rwFlag) { this.rwFlag = rwFlag; }

  /**
   * @return Returns the leaf.
   */
  public boolean isLeaf() {
    return leaf;
  }

  /**
   * @param leaf The leaf to set.
   */
  public void setLeaf(boolean leaf) { this.leaf = leaf; }

  /**
   * @return Returns the parentId.
   */
  public String getParentId() {
    return parentId;
  }

  /**
   * @param parentId The parentId to set.
   */
  public void setParentId(String parentId) { this.parentId = parentId; }

  public void setCodeValue(String codeValue) { this.codeValue = codeValue; }

  public String getCodeValue() {
    return codeValue;
  }


}
