/*
 * Persistent record of one A-Z match: both ids, the score, the contact name and phone from each
 * side, extra string fields, a state flag, a creation date and a remark. The constructors never
 * set id, so it stays 0 until assigned. The creation-date accessors override the POJO ones, and
 * the minimal constructor stores the date through that overriding setter. Every other field except
 * id is a nullable wrapper or string, so a row built with the default constructor has every value
 * null until it is set.
 */
package com.framework.components.match.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;
import java.util.Date;

/**
 * MatchResults entity.
 */


public class MatchResults extends POJO implements Serializable {

	// Fields

	private static final long serialVersionUID = -6053350172549658601L;
	/**
	 * Primitive, so it is never null; the default is 0.
	 */
	private long id;
	private Long AId;
	private Long ZId;
	/**
	 * Nullable wrapper; unlike the other numbers, it stays null until it is assigned.
	 */
	private Long score;
	private String ALinkman;  
	private String ATel;      
	private String ZLinkman;  
	private String ZTel;      
	/**
	 * Nullable Boolean, so callers must treat null separately from true and false.
	 */
	private Boolean state;
	private String AExtStr1;  
	private String AExtStr2;     
	private String ZExtStr4;  
	private String ZExtStr5;   
	private Date createDate;
	private String remark;

	// Constructors

	/** default constructor */
	public MatchResults() {
	}

	/** minimal constructor */
	public MatchResults(Date createDate) {
		// Goes through the overriding setter, so the date lands in this class's own field.
		this.setCreateDate(createDate);
	}

	/** full constructor */
	public MatchResults(Long AId,
	 Long ZId, Long score, String ALinkman,
			String ATel, String ZLinkman, String ZTel, Boolean state,
			String AExtStr1, String AExtStr2, String ZExtStr4,
			String ZExtStr5, Date createDate, String remark) {
		this.AId = AId;
		this.ZId = ZId;
		this.score = score;
		this.ALinkman = ALinkman;
		this.ATel = ATel;
		this.ZLinkman = ZLinkman;
		this.ZTel = ZTel;
		this.state = state;
		this.AExtStr1 = AExtStr1;
		this.AExtStr2 = AExtStr2;
		this.ZExtStr4 = ZExtStr4;
		this.ZExtStr5 = ZExtStr5;
		this.createDate = createDate;
		this.remark = remark;
	}

	public long getId() {
		
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Long getAId() {
		
		return AId;
	}

	public void setAId(Long AId) {
		this.AId = AId;
	}

	public Long getZId() {
		
		return ZId;
	}

	public void setZId(Long ZId) {
		this.ZId = ZId;
	}

	public Long getScore() {
		
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}

	public String getALinkman() {
		
		return ALinkman;
	}

	public void setALinkman(String ALinkman) {
		this.ALinkman = ALinkman;
	}

	public String getATel() {
		
		return ATel;
	}

	public void setATel(String ATel) {
		this.ATel = ATel;
	}

	public String getZLinkman() {
		
		return ZLinkman;
	}

	public void setZLinkman(String ZLinkman) {
		this.ZLinkman = ZLinkman;
	}

	public String getZTel() {
		
		return ZTel;
	}

	public void setZTel(String ZTel) {
		this.ZTel = ZTel;
	}

	public Boolean getState() {
		
		return state;
	}

	public void setState(Boolean state) {
		this.state = state;
	}

	public String getAExtStr1() {
		
		return AExtStr1;
	}

	public void setAExtStr1(String AExtStr1) {
		this.AExtStr1 = AExtStr1;
	}

	public String getAExtStr2() {
		
		return AExtStr2;
	}

	public void setAExtStr2(String AExtStr2) {
		this.AExtStr2 = AExtStr2;
	}

	public String getZExtStr4() {
		
		return ZExtStr4;
	}

	public void setZExtStr4(String ZExtStr4) {
		this.ZExtStr4 = ZExtStr4;
	}

	public String getZExtStr5() {
		
		return ZExtStr5;
	}

	public void setZExtStr5(String ZExtStr5) {
		this.ZExtStr5 = ZExtStr5;
	}

	/**
	 * Overrides the POJO accessor, so callers reading the date through the base type see this
	 * field.
	 */
	@Override
	public Date getCreateDate() {
		
		return createDate;
	}

	/**
	 * Paired with the getter above; both read and write the same field of this class.
	 */
	@Override
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getRemark() {
		
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
