/*
 * Plain holder of five host-describing strings (source type, IP, name, group and MAC address) with
 * getters and setters and no logic.
 */
package com.framework.core.identity.vo;

import com.framework.core.base.POJO;

/**
 * 主机信息类说明：
 */
public class HostInfo extends POJO {

  private static final long serialVersionUID = -4609747855042019310L;

  /**
   * All five fields start as null and keep the values passed to the setters unchanged.
   */
  private String sourceType = null;
  private String hostIp = null;
  private String hostName = null;
  private String groupName = null;
  private String macAddr = null;

  public HostInfo() {
  }

  public String getHostIp() {
    return hostIp;
  }

  public void setHostIp(String hostIp) { this.hostIp = hostIp; }

  public String getHostName() {
    return hostName;
  }

  public void setHostName(String hostName) { this.hostName = hostName; }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) { this.groupName = groupName; }

  public String getMacAddr() {
    return macAddr;
  }

  public void setMacAddr(String macAddr) { this.macAddr = macAddr; }

  public String getSourceType() {
    return sourceType;
  }

  public void setSourceType(String sourceType) { this.sourceType = sourceType; }
}
