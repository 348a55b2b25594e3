package com.framework.core.inter.impl;

import com.framework.core.cache.AbstractCache;

public class SysPostLogCache extends AbstractCache {
	
	@Override
	public void loadDate() throws Exception {

	}
}
