/*
 * Thin static entry points that look up the "attach" bean from SysContexts on every call and pass
 * the VO straight to AttachManagerBO for adding or removing its attachments.
 */
package com.framework.core.attach;

import com.framework.core.SysContexts;
import com.framework.core.attach.impl.AttachManagerBO;
import com.framework.core.base.BaseVO;

public class AttachHelper {
	/**
	 * Bean key used by both methods; the bean is cast to AttachManagerBO, so it must be of that
	 * type.
	 */
	public static final String beanName = "attach";
	
	/**
	 * 方法说明：删除与VO关联的附件信息
	 * @param vo
	 */
	@SuppressWarnings("all")
	public static void delAllFile(BaseVO vo){
		((AttachManagerBO) SysContexts.getBean(beanName)).delAllFile(vo);
	}
	
	/**
	 * 方法说明：新增VO关联的附件信息
	 * @param vo
	 * @param id
	 * @throws RuntimeException
	 */
	@SuppressWarnings("all")
	public static void addFiles(Object vo, Long id) throws RuntimeException {
		((AttachManagerBO) SysContexts.getBean(beanName)).addFiles(vo, id);
	}
}
