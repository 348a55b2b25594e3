package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

import java.util.Date;
import java.util.List;

/**
 * 操作人管理vo
 */
public class Operator extends POJO {

  private static final long serialVersionUID = 6043341601692545082L;

  private long userId;

  private String nameCh;

  private String loginName;

  private String password;

  private String phoneId;

  private String idNo;

  private String email;

  private Integer sex;

  private Date birthday;

  private String address;

  private Integer imType;

  private String imNo;

  private Integer postPostcode;

  private String postAddress;

  private Boolean status;

  private Date pwdUpdateDate;

  private String remark;

  private String activeEvent;

  private String statusName;

  private String sexName;

  private String imTypeName;

  private Long gcustId; // 商户号

  private Long shopId; // 门店号

  private String shopName; // 门店名

  private String gcustName; // 商户名

  private List<Object[]> gcustList; // 所有商户

  public Operator() {
  }

  public Operator(long userId, String loginName, String password,
                  String phoneId, Date createDate) {
    this.userId = userId;
    this.loginName = loginName;
    this.password = password;
    this.phoneId = phoneId;
    this.createDate = createDate;
  }

  public Operator(long userId, String nameCh, String loginName, String password,
                  String phoneId, String email, Integer sex, Date birthday,
                  String address, String imNo, String telephone, Integer postPostcode,
                  String postAddress, Boolean status, Date pwdUpdateDate,
                  Date createDate, String remark) {
    this.userId = userId;
    this.nameCh = nameCh;
    this.loginName = loginName;
    this.password = password;
    this.phoneId = phoneId;
    this.email = email;
    this.sex = sex;
    this.birthday = birthday;
    this.address = address;
    this.imNo = imNo;
    this.postPostcode = postPostcode;
    this.postAddress = postAddress;
    this.status = status;
    this.pwdUpdateDate = pwdUpdateDate;
    this.createDate = createDate;
    this.remark = remark;
  }

  public long getUserId() {
    return 0L;
  }

  public void setUserId(long userId) {}

  public String getNameCh() {
    return null;
  }

  public void setNameCh(String nameCh) {}

  public String getLoginName() {
    return null;
  }

  public void setLoginName(String loginName) {}

  public String getPassword() {
    return null;
  }

  public void setPassword(String password) {}

  public String getPhoneId() {
    return null;
  }

  public void setPhoneId(String phoneId) {}

  public String getEmail() {
    return null;
  }

  public void setEmail(String email) {}

  public Integer getSex() {
    return null;
  }

  public void setSex(Integer sex) {}

  public Date getBirthday() {
    return null;
  }

  public void setBirthday(Date birthday) {}

  public String getAddress() {
    return null;
  }

  public void setAddress(String address) {}

  public String getImNo() {
    return null;
  }

  public void setImNo(String imNo) {}

  public Integer getPostPostcode() {
    return null;
  }

  public void setPostPostcode(Integer postPostcode) {}

  public String getPostAddress() {
    return null;
  }

  public void setPostAddress(String postAddress) {}

  public Boolean getStatus() {
    return null;
  }

  public void setStatus(Boolean status) {}

  public Date getPwdUpdateDate() {
    return null;
  }

  public void setPwdUpdateDate(Date pwdUpdateDate) {}

  @Override
  public Date getCreateDate() {
    return null;
  }

  @Override
  public void setCreateDate(Date createDate) {
  }

  public String getRemark() {
    return null;
  }

  public void setRemark(String remark) {}

  public void setSexName(String sexName) {}

  public String getSexName() {
    return this.sexName;
  }

  public void setIdNo(String idNo) {}

  public String getIdNo() {
    return this.idNo;
  }

  public void setImType(Integer imType) {}

  public Integer getImType() {
    return this.imType;
  }

  public void setImTypeName(String imTypeName) {}

  public String getImTypeName() {
    return this.imTypeName;
  }

  public void setStatusName(String statusName) {
  }

  public String getStatusName() {
    return this.statusName;
  }

  public Long getShopId() {
    return shopId;
  }

  public void setShopId(Long shopId) {}

  public Long getGcustId() {
    return gcustId;
  }

  public void setGcustId(Long gcustId) {}

  public String getShopName() {
    return shopName;
  }

  public void setShopName(String shopName) {}

  public String getGcustName() {
    return gcustName;
  }

  public void setGcustName(String gcustName) {}

  public List<Object[]> getGcustList() {
    return gcustList;
  }

  public void setGcustList(List<Object[]> gcustList) {}

  public String getActiveEvent() {
    return activeEvent;
  }

  public void setActiveEvent(String activeEvent) {}

}
