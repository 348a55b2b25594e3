/*
 * Operator account record. doLogin looks an operator up by loginName, matches the request password
 * against password with DigestUtil, treats status FALSE as disabled, and copies userId, loginName,
 * phoneId and tenantId into a BaseUser. The remaining fields, such as profile, name labels and
 * shop and merchant data, are plain values held for other code.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

import java.util.Date;
import java.util.List;

/**
 * 操作人管理vo
 */
public class Operator extends POJO {

  private static final long serialVersionUID = 6043341601692545082L;

  /**
   * Copied into both operId and userId of the BaseUser built at login.
   */
  private long userId;

  private String nameCh;

  /**
   * doLogin fetches by this field with uniqueResult, so two operators sharing a login name make
   * that call throw.
   */
  private String loginName;

  /**
   * Compared by DigestUtil.matching8_string with the plain password from the request. It is never
   * compared with equals.
   */
  private String password;

  /**
   * Becomes BaseUser.telphone at login.
   */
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

  /**
   * Boxed, so three states: FALSE blocks login, while TRUE and null both allow it.
   */
  private Boolean status;

  private Date pwdUpdateDate;

  private String remark;

  private String activeEvent;

  /**
   * This and the other two *Name fields below are set by no constructor. They hold values only
   * through their setters.
   */
  private String statusName;

  private String sexName;

  private String imTypeName;

  private Long gcustId; // 商户号

  private Long shopId; // 门店号

  private String shopName; // 门店名

  private String gcustName; // 商户名

  /**
   * The getter returns the stored list itself, so changes made through it affect this operator.
   */
  private List<Object[]> gcustList; // 所有商户

  public Operator() {
  }

  /**
   * createDate is the field inherited from POJO, the same one the overridden accessors below read
   * and write.
   */
  public Operator(long userId, String loginName, String password,
                  String phoneId, Date createDate) {
    this.userId = userId;
    this.loginName = loginName;
    this.password = password;
    this.phoneId = phoneId;
    this.createDate = createDate;
  }

  /**
   * Fields this constructor does not assign, such as idNo, imType, activeEvent, the *Name fields
   * and the shop and merchant fields, stay null.
   */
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
    return userId;
  }

  public void setUserId(long userId) { this.userId = userId; }

  public String getNameCh() {
    return nameCh;
  }

  public void setNameCh(String nameCh) { this.nameCh = nameCh; }

  public String getLoginName() {
    return loginName;
  }

  public void setLoginName(String loginName) { this.loginName = loginName; }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) { this.password = password; }

  public String getPhoneId() {
    return phoneId;
  }

  public void setPhoneId(String phoneId) { this.phoneId = phoneId; }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) { this.email = email; }

  public Integer getSex() {
    return sex;
  }

  public void setSex(Integer sex) { this.sex = sex; }

  public Date getBirthday() {
    return birthday;
  }

  public void setBirthday(Date birthday) { this.birthday = birthday; }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) { this.address = address; }

  public String getImNo() {
    return imNo;
  }

  public void setImNo(String imNo) { this.imNo = imNo; }

  public Integer getPostPostcode() {
    return postPostcode;
  }

  public void setPostPostcode(Integer postPostcode) { this.postPostcode = postPostcode; }

  public String getPostAddress() {
    return postAddress;
  }

  public void setPostAddress(String postAddress) { this.postAddress = postAddress; }

  /**
   * May return null, which doLogin treats as active.
   */
  public Boolean getStatus() {
    return status;
  }

  public void setStatus(Boolean status) { this.status = status; }

  public Date getPwdUpdateDate() {
    return pwdUpdateDate;
  }

  public void setPwdUpdateDate(Date pwdUpdateDate) { this.pwdUpdateDate = pwdUpdateDate; }

  @Override
  public Date getCreateDate() {
    return createDate;
  }

  @Override
  public void setCreateDate(Date createDate) {
  	this.createDate = createDate;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) { this.remark = remark; }

  public void setSexName(String sexName) { this.sexName = sexName; }

  public String getSexName() {
    return this.sexName;
  }

  public void setIdNo(String idNo) { this.idNo = idNo; }

  public String getIdNo() {
    return this.idNo;
  }

  public void setImType(Integer imType) { this.imType = imType; }

  public Integer getImType() {
    return this.imType;
  }

  public void setImTypeName(String imTypeName) { this.imTypeName = imTypeName; }

  public String getImTypeName() {
    return this.imTypeName;
  }

  public void setStatusName(String statusName) {
  	this.statusName = statusName;
  }

  public String getStatusName() {
    return this.statusName;
  }

  public Long getShopId() {
    return shopId;
  }

  public void setShopId(Long shopId) { this.shopId = shopId; }

  public Long getGcustId() {
    return gcustId;
  }

  public void setGcustId(Long gcustId) { this.gcustId = gcustId; }

  public String getShopName() {
    return shopName;
  }

  public void setShopName(String shopName) { this.shopName = shopName; }

  public String getGcustName() {
    return gcustName;
  }

  public void setGcustName(String gcustName) { this.gcustName = gcustName; }

  public List<Object[]> getGcustList() {
    return gcustList;
  }

  public void setGcustList(List<Object[]> gcustList) { this.gcustList = gcustList; }

  public String getActiveEvent() {
    return activeEvent;
  }

  public void setActiveEvent(String activeEvent) { this.activeEvent = activeEvent; }

}
