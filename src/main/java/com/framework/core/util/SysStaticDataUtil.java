package com.framework.core.util;

import com.framework.components.citys.City;
import com.framework.components.citys.District;
import com.framework.components.citys.Province;
import com.framework.components.citys.Street;
import com.framework.core.cache.vo.SysStaticData;

import java.util.List;

/**
 * 通过编码类型，返回该类型下的所有编码值
 * 
 */
public class SysStaticDataUtil {

	/**
	 * 通过编码类型，返回该类型下的所有编码
	 * 
	 * @param codeType
	 * @return List
	 */
	public static List<SysStaticData> getSysStaticDataList(String codeType) {

		return null;
	}

	/**
	 * 通过编码类型，返回该类型下的所有编码
	 * 
	 * @param codeType
	 * @return List
	 */
	public static List<SysStaticData> getSysStaticDataList(long tenantId, String codeType) {
		
		return null;
	}

	/**
	 * 根据编码类型和编码值返回编码对象
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return
	 */
	public static SysStaticData getSysStaticData(String codeType, String codeValue) {
		
		return null;
	}

	/**
	 * 根据编码类型和编码值返回编码对象
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return
	 */
	public static SysStaticData getSysStaticData(long tenantId, String codeType, String codeValue) {
		
		return null;
	}

	/**
	 * 根据编码类型和编码值返回编码名称
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return
	 */
	public static String getSysStaticDataCodeName(String codeType, String codeValue) {

		return null;
	}

	public static String getSysStaticDataCodeName(long tenantId, String codeType, String codeValue) {
		
		return null;
	}

	/**
	 * 根据编码类型获得所有编码值
	 * 
	 * @param codeType
	 * @return List
	 */
	public static List getCodeValueListByCodeType(String codeType) {

		return null;
	}

	/**
	 * 根据编码类型获得所有编码值
	 * 
	 * @param codeType
	 * @param type
	 */
	public static Object getCodeValueListByCodeType(String codeType, Class type) {

		return null;
	}

	/**
	 * 根据编码类型，与编码的编码值，获得编码的名称列表
	 * 
	 * @param codeType
	 * @param codevalues
	 * @return List
	 */

	public static List getCodeNamesByCodeTypeAndCodeValues(String codeType, String[] codevalues) {

		return null;
	}

	/**
	 * 判断系统编码类型codeType下是否包含编码值codeValue
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return boolean
	 */
	public static boolean isContainSysStaticData(String codeType, String codeValue) {

		return false;

	}

	/**
	 * 根据编码的主键获得编码
	 * 
	 * @param codeType
	 * @param codeId
	 * @return SysStaticData
	 */
	public static SysStaticData getSysStaticDataOfId(String codeType, long codeId) {

		return null;
	}

	/**
	 * 得到下拉列表的值
	 * 
	 * @param codeType
	 *            编码类型
	 * @return List
	 */
	public static List getSelectSource(String codeType) {

		return null;
	}

	/**
	 * 得到联动下拉列表的值
	 * 
	 * @param codeType
	 *            编码类型
	 * @param parentId
	 *            父ID
	 * @return List
	 */
	public static List getSelectSourceRegion(String codeType, String parentId) {

		return null;
	}

	/**
	 * 得到下拉列表
	 * 
	 * @param selectedId
	 *            this number will be selected
	 */
	public static String getSelectOption(String codeType, String selectedId) {

		return null;
	}

	/**
	 * 得到联动下拉列表
	 * 
	 * @param parentId
	 *            父编码值
	 */
	public static String getSelectOptionRegion(String codeType, String parentId) {

		return null;
	}

	/**
	 * 得到联动下拉列表
	 * 
	 * @param selectedId
	 *            this number will be selected
	 */
	public static String getSelectOptionRegion(String codeType, String parentId, String selectedId) {

		return null;
	}

	/**
	 * 返回省级级
	 */
	public static List<Province> getProvinceDataList(String codeType) {

		return null;
	}

	/**
	 * 返回省级级
	 * 
	 * @param codeType
	 * @return
	 */
	public static Province getProvinceDataList(String codeType, String codeValue) {

		return null;
	}

	/**
	 * 返回市级区域
	 */
	public static List<City> getCityDataList(String codeType) {

		return null;
	}

	/**
	 * 返回市级区域
	 * 
	 * @param codeType
	 * @return City
	 */
	public static City getCityDataList(String codeType, String codeValue) {

		return null;
	}

	/**
	 * 根据省级数据,查询市级数据
	 * 
	 * @param codeType
	 * @param provinceId
	 * @return List
	 */
	public static List<City> getCityData(String codeType, String provinceId) {

		return null;
	}

	/**
	 * 返回街道级区域
	 */
	public static List<Street> getStreetDataList(String codeType) {

		return null;
	}

	/**
	 * 返回街道级区域
	 * 
	 * @param codeType
	 * @return Street
	 */
	public static Street getStreetDataList(String codeType, String codeValue) {

		return null;
	}

	/**
	 * 根据区县数据,查询街道数据
	 * 
	 * @param codeType
	 * @param districtId
	 * @return
	 */
	public static List<Street> getStreetData(String codeType, String districtId) {

		return null;
	}

	/**
	 * 返回区县级区域
	 */
	public static List<District> getDistrictDataList(String codeType) {

		return null;
	}

	/**
	 * 返回区县级区域
	 * 
	 * @param codeType
	 * @return District
	 */
	public static District getDistrictDataList(String codeType, String codeValue) {

		return null;
	}

	/**
	 * 根据市级数据,查询区县数据
	 * 
	 * @param codeType
	 * @param cityId
	 * @return
	 */
	public static List<District> getDistrictData(String codeType, String cityId) {

		return null;
	}

	public static void main(String[] args) {

	}

}
