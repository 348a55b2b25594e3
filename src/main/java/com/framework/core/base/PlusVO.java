/*
 * Child VO linked to a parent BaseVO by id, with the parent looked up through EntityHelper only
 * when asked for.
 */
package com.framework.core.base;

/**
 * 方法说明：VO的顶级实现基类
 */
public abstract class PlusVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * 关联BaseVO的主键id
	 */
	private Long rootVoId;
	/**
	 * 关联BaseVO的id
	 */
	private long baseVoId ;

	/**
	 * Copies the parent's id into baseVoId and then into rootVoId, so both ids match after this
	 * call.
	 */
	public void setBaseVo(BaseVO vo) {
		setVoId(EntityHelper.getVoId(vo));
		setRootVoId(baseVoId);
	}

	public void setVoId(Long id) {
		this.baseVoId = id;
	}

	public BaseVO getBaseVo() {
		return getRootVo();
	}

	public String getBaseVoViewUrl() {
		BaseVO baseVo = getBaseVo();
		if (baseVo == null) {
			return null;
		}
		return baseVo.getViewUrl();
	}

	public String getBaseVoName() {
		if (getBaseVo() == null) {
			return "非法基本VO对象";
		}
		return getBaseVo().getEntityName();
	}

	public long getBaseVoId() {
		return baseVoId;
	}

	public void setBaseVoId(long baseVoId) {
		this.baseVoId = baseVoId;
	}
	
	public Long getRootVoId() {
		return rootVoId;
	}

	public void setRootVoId(Long rootVoId) {
		this.rootVoId = rootVoId;
	}
	
	public void setRootVoId(long rootVoId) {
		this.rootVoId = rootVoId;
	}

	public BaseVO getRootVo() {
		// Gives null while no root id is set, and getBaseVoViewUrl and getBaseVoName turn that
		// into null or a fixed message.
		return rootVoId == null ? null : EntityHelper.getVo(rootVoId);

	}
}
