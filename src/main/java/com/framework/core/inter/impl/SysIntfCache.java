package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;

public class SysIntfCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {

	}
}
