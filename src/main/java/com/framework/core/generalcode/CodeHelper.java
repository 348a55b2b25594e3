package com.framework.core.generalcode;

import com.framework.core.generalcode.vo.CodeVO;

import java.util.List;

public class CodeHelper {

  public static CodeVO getCode(String id) {
    return null;
  }

  public static String getCodeName(String codeId) {
    return null;
  }

  public static String getCodeName(String codeType, Integer codeVlue) {
    return null;
  }

  public static String getCodeName(String codeType, String codeVlue) {
    return null;
  }

  public static String getCodeName(String codeType, boolean codeVlue) {
    return null;
  }

  public static List getChildCode(String parent, String type, String where) {
    return null;
  }

  public static String getSysStaticDataName(String codeType, Integer CodeValue) {
    return null;
  }

  public static String getSysStaticDataValue(String codeType, String CodeName) {
    return null;
  }
}
