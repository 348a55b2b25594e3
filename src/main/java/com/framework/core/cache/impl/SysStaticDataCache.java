/*
 * Loads active static data ordered by sortId then codeId, groups the rows by tenant and code type,
 * and stores each group as one list in the cache region named after this class.
 */
package com.framework.core.cache.impl;

import com.framework.core.cache.AbstractCache;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.vo.SysStaticData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 静态数据缓存：有效的SYS_STATIC_DATA按排序号排好的列表，键为 租户_编码类型
 */
public class SysStaticDataCache extends AbstractCache {

	public static String key(long tenantId, String codeType) {
		// e.g. tenant 3 and code type "SEX" give "3_SEX".
		return tenantId + "_" + codeType;
	}

	@Override
	public void loadDate() throws Exception {
		List<SysStaticData> list = query("from SysStaticData where status = true order by sortId, codeId");
		Map<String, ArrayList<SysStaticData>> map = new LinkedHashMap<String, ArrayList<SysStaticData>>();
		// The query is already sorted, so each list keeps sortId, codeId order; the LinkedHashMap
		// keeps groups in first-seen order. A code type with no active rows gets no entry.
		for (SysStaticData data : list) {
			String key = key(data.getTenantId(), data.getCodeType());
			if (!map.containsKey(key)) {
				map.put(key, new ArrayList<SysStaticData>());
			}
			map.get(key).add(data);
		}
		for (Map.Entry<String, ArrayList<SysStaticData>> entry : map.entrySet()) {
			CacheFactory.put(SysStaticDataCache.class.getName(), entry.getKey(), entry.getValue());
		}
	}
}
