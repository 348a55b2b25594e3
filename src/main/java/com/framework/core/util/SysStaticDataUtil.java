/*
 * Reads static code tables, each a list of SysStaticData per code type, from SysStaticDataCache
 * for a tenant, falling back to the public tenant -1. From them it derives lookups by code value
 * or id, code names, child lists by parent id, HTML option lists and Province, City, District and
 * Street objects. Every lookup goes through getSysStaticDataList(tenantId, codeType), and
 * overloads without a tenant use SysCfgUtil.getTenantId(). Searches are linear scans that return
 * the first match.
 */
package com.framework.core.util;

import com.framework.components.citys.City;
import com.framework.components.citys.District;
import com.framework.components.citys.Province;
import com.framework.components.citys.Street;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysStaticDataCache;
import com.framework.core.cache.vo.SysStaticData;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.ConvertUtils;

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

		// Uses the current operator's tenant, or -1 if there is none.
		return getSysStaticDataList(SysCfgUtil.getTenantId(), codeType);
	}

	/**
	 * 通过编码类型，返回该类型下的所有编码
	 * 
	 * @param codeType
	 * @return List
	 */
	public static List<SysStaticData> getSysStaticDataList(long tenantId, String codeType) {
		
		// The cache is keyed by tenant and code type together.
		List<SysStaticData> list = (List<SysStaticData>) CacheFactory.get(SysStaticDataCache.class, SysStaticDataCache.key(tenantId, codeType));
		// Fallback happens only when the cache has no list at all. An empty list cached for the
		// tenant is returned empty and does not fall back to -1.
		if (list == null) {
			// 租户没有该类型时取公共数据（租户-1）
			return tenantId == -1 ? new ArrayList<SysStaticData>() : getSysStaticDataList(-1, codeType);
		}
		// Returns a new list with the same elements, so callers can add, remove or sort without
		// changing the cached list.
		return new ArrayList<SysStaticData>(list);
	}

	/**
	 * 根据编码类型和编码值返回编码对象
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return
	 */
	public static SysStaticData getSysStaticData(String codeType, String codeValue) {
		
		return getSysStaticData(SysCfgUtil.getTenantId(), codeType, codeValue);
	}

	/**
	 * 根据编码类型和编码值返回编码对象
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return
	 */
	public static SysStaticData getSysStaticData(long tenantId, String codeType, String codeValue) {
		
		// Scans in list order and returns the first entry whose code value matches; null if none
		// does.
		for (SysStaticData data : getSysStaticDataList(tenantId, codeType)) {
			if (data.getCodeValue().equals(codeValue)) {
				return data;
			}
		}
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

		return getSysStaticDataCodeName(SysCfgUtil.getTenantId(), codeType, codeValue);
	}

	public static String getSysStaticDataCodeName(long tenantId, String codeType, String codeValue) {
		
		SysStaticData data = getSysStaticData(tenantId, codeType, codeValue);
		return data == null ? null : data.getCodeName();
	}

	/**
	 * 根据编码类型获得所有编码值
	 * 
	 * @param codeType
	 * @return List
	 */
	public static List getCodeValueListByCodeType(String codeType) {

		List<String> values = new ArrayList<String>();
		// Reads the current tenant's list, with the same fallback to -1.
		for (SysStaticData data : getSysStaticDataList(codeType)) {
			values.add(data.getCodeValue());
		}
		return values;
	}

	/**
	 * 根据编码类型获得所有编码值
	 * 
	 * @param codeType
	 * @param type
	 */
	public static Object getCodeValueListByCodeType(String codeType, Class type) {

		List<String> values = getCodeValueListByCodeType(codeType);
		// The values are passed as a String array so ConvertUtils can turn them into the requested
		// type; an empty list gives an empty array.
		return ConvertUtils.convert(values.toArray(new String[values.size()]), type);
	}

	/**
	 * 根据编码类型，与编码的编码值，获得编码的名称列表
	 * 
	 * @param codeType
	 * @param codevalues
	 * @return List
	 */

	public static List getCodeNamesByCodeTypeAndCodeValues(String codeType, String[] codevalues) {

		List<String> names = new ArrayList<String>();
		// The result keeps the order and length of codevalues; values that are not found add null
		// at their position.
		for (String codeValue : codevalues) {
			names.add(getSysStaticDataCodeName(codeType, codeValue));
		}
		return names;
	}

	/**
	 * 判断系统编码类型codeType下是否包含编码值codeValue
	 * 
	 * @param codeType
	 * @param codeValue
	 * @return boolean
	 */
	public static boolean isContainSysStaticData(String codeType, String codeValue) {

		return getSysStaticData(codeType, codeValue) != null;

	}

	/**
	 * 根据编码的主键获得编码
	 * 
	 * @param codeType
	 * @param codeId
	 * @return SysStaticData
	 */
	public static SysStaticData getSysStaticDataOfId(String codeType, long codeId) {

		// Compares the numeric code id rather than the code value; null if no entry of this type
		// has that id.
		for (SysStaticData data : getSysStaticDataList(codeType)) {
			if (data.getCodeId() == codeId) {
				return data;
			}
		}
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

		// Each list entry is a two-element array {code value, code name}.
		return toKeyValues(getSysStaticDataList(codeType));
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

		// Same {value, name} pairs, limited to entries whose parent id equals parentId.
		return toKeyValues(getChildDataList(codeType, parentId));
	}

	/**
	 * 得到下拉列表
	 * 
	 * @param selectedId
	 *            this number will be selected
	 */
	public static String getSelectOption(String codeType, String selectedId) {

		// Marks as selected the option whose code value equals selectedId; a null selectedId
		// selects nothing.
		return toOptions(getSelectSource(codeType), selectedId);
	}

	/**
	 * 得到联动下拉列表
	 * 
	 * @param parentId
	 *            父编码值
	 */
	public static String getSelectOptionRegion(String codeType, String parentId) {

		// Passes null as selectedId, so no option is marked selected.
		return getSelectOptionRegion(codeType, parentId, null);
	}

	/**
	 * 得到联动下拉列表
	 * 
	 * @param selectedId
	 *            this number will be selected
	 */
	public static String getSelectOptionRegion(String codeType, String parentId, String selectedId) {

		return toOptions(getSelectSourceRegion(codeType, parentId), selectedId);
	}

	/**
	 * 返回省级级
	 */
	public static List<Province> getProvinceDataList(String codeType) {

		// Converts every entry of the type to a Province, in list order.
		return getSysStaticDataList(codeType).stream().map(SysStaticDataUtil::toProvince).collect(Collectors.toList());
	}

	/**
	 * 返回省级级
	 * 
	 * @param codeType
	 * @return
	 */
	public static Province getProvinceDataList(String codeType, String codeValue) {

		// Null when the code value is not found, because toProvince passes null through.
		return toProvince(getSysStaticData(codeType, codeValue));
	}

	/**
	 * 返回市级区域
	 */
	public static List<City> getCityDataList(String codeType) {

		return getSysStaticDataList(codeType).stream().map(SysStaticDataUtil::toCity).collect(Collectors.toList());
	}

	/**
	 * 返回市级区域
	 * 
	 * @param codeType
	 * @return City
	 */
	public static City getCityDataList(String codeType, String codeValue) {

		return toCity(getSysStaticData(codeType, codeValue));
	}

	/**
	 * 根据省级数据,查询市级数据
	 * 
	 * @param codeType
	 * @param provinceId
	 * @return List
	 */
	public static List<City> getCityData(String codeType, String provinceId) {

		// Keeps only the cities whose parent id matches provinceId, using the string comparison in
		// getChildDataList.
		return getChildDataList(codeType, provinceId).stream().map(SysStaticDataUtil::toCity).collect(Collectors.toList());
	}

	/**
	 * 返回街道级区域
	 */
	public static List<Street> getStreetDataList(String codeType) {

		return getSysStaticDataList(codeType).stream().map(SysStaticDataUtil::toStreet).collect(Collectors.toList());
	}

	/**
	 * 返回街道级区域
	 * 
	 * @param codeType
	 * @return Street
	 */
	public static Street getStreetDataList(String codeType, String codeValue) {

		return toStreet(getSysStaticData(codeType, codeValue));
	}

	/**
	 * 根据区县数据,查询街道数据
	 * 
	 * @param codeType
	 * @param districtId
	 * @return
	 */
	public static List<Street> getStreetData(String codeType, String districtId) {

		return getChildDataList(codeType, districtId).stream().map(SysStaticDataUtil::toStreet).collect(Collectors.toList());
	}

	/**
	 * 返回区县级区域
	 */
	public static List<District> getDistrictDataList(String codeType) {

		return getSysStaticDataList(codeType).stream().map(SysStaticDataUtil::toDistrict).collect(Collectors.toList());
	}

	/**
	 * 返回区县级区域
	 * 
	 * @param codeType
	 * @return District
	 */
	public static District getDistrictDataList(String codeType, String codeValue) {

		return toDistrict(getSysStaticData(codeType, codeValue));
	}

	/**
	 * 根据市级数据,查询区县数据
	 * 
	 * @param codeType
	 * @param cityId
	 * @return
	 */
	public static List<District> getDistrictData(String codeType, String cityId) {

		return getChildDataList(codeType, cityId).stream().map(SysStaticDataUtil::toDistrict).collect(Collectors.toList());
	}

	/**
	 * 编码类型下父ID为parentId的编码（区域的下级）
	 */
	public static List<SysStaticData> getChildDataList(String codeType, String parentId) {
		List<SysStaticData> list = new ArrayList<SysStaticData>();
		for (SysStaticData data : getSysStaticDataList(codeType)) {
			// The parent id is compared as text, so a parent id of 110000 matches "110000", and a
			// null parent id becomes "null".
			if (String.valueOf(data.getParentId()).equals(parentId)) {
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * 编码转为下拉列表的值：{编码值, 编码名称}
	 */
	private static List<Object[]> toKeyValues(List<SysStaticData> list) {
		List<Object[]> result = new ArrayList<Object[]>();
		for (SysStaticData data : list) {
			result.add(new Object[] { data.getCodeValue(), data.getCodeName() });
		}
		return result;
	}

	private static String toOptions(List<Object[]> keyValues, String selectedId) {
		StringBuilder html = new StringBuilder();
		for (Object[] keyValue : keyValues) {
			// Writes one option element per pair, for example value "01", name "A", selected "01"
			// gives <option value="01" selected>A</option>. The value and name are appended as
			// they are.
			html.append("<option value=\"").append(keyValue[0]).append(keyValue[0].equals(selectedId) ? "\" selected>" : "\">")
					.append(keyValue[1]).append("</option>");
		}
		return html.toString();
	}

	private static Province toProvince(SysStaticData data) {
		if (data == null) {
			return null;
		}
		Province province = new Province();
		province.setId(data.getCodeId());
		province.setName(data.getCodeName());
		// nameAlpha is set from GB2Alpha.String2Alpha applied to the code name; a new GB2Alpha is
		// made for each entry.
		province.setNameAlpha(new GB2Alpha().String2Alpha(data.getCodeName()));
		return province;
	}

	private static City toCity(SysStaticData data) {
		if (data == null) {
			return null;
		}
		// The constructor takes the parent id, name, code value and code type in that order; the
		// id and nameAlpha are set afterwards.
		City city = new City(data.getParentId(), data.getCodeName(), data.getCodeValue(), data.getCodeType());
		city.setId(data.getCodeId());
		city.setNameAlpha(new GB2Alpha().String2Alpha(data.getCodeName()));
		return city;
	}

	private static District toDistrict(SysStaticData data) {
		if (data == null) {
			return null;
		}
		District district = new District();
		district.setId(data.getCodeId());
		// The entry's parent id is stored as the district's city id.
		district.setCityId(data.getParentId());
		district.setName(data.getCodeName());
		district.setDistrictType(data.getCodeType());
		return district;
	}

	private static Street toStreet(SysStaticData data) {
		// The Street constructor takes the code id, parent id, code name and code type.
		return data == null ? null : new Street(data.getCodeId(), data.getParentId(), data.getCodeName(), data.getCodeType());
	}

	public static void main(String[] args) {

	}

}
