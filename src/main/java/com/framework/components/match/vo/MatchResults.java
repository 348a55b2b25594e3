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
	private long id;
	private Long AId;
	private Long ZId;
	private Long score;
	private String ALinkman;  
	private String ATel;      
	private String ZLinkman;  
	private String ZTel;      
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
		
		return 0L;
	}

	public void setId(long id) {
		
	}

	public Long getAId() {
		
		return null;
	}

	public void setAId(Long AId) {
		
	}

	public Long getZId() {
		
		return null;
	}

	public void setZId(Long ZId) {
		
	}

	public Long getScore() {
		
		return null;
	}

	public void setScore(Long score) {
		
	}

	public String getALinkman() {
		
		return null;
	}

	public void setALinkman(String ALinkman) {
		
	}

	public String getATel() {
		
		return null;
	}

	public void setATel(String ATel) {
		
	}

	public String getZLinkman() {
		
		return null;
	}

	public void setZLinkman(String ZLinkman) {
		
	}

	public String getZTel() {
		
		return null;
	}

	public void setZTel(String ZTel) {
		
	}

	public Boolean getState() {
		
		return null;
	}

	public void setState(Boolean state) {
		
	}

	public String getAExtStr1() {
		
		return null;
	}

	public void setAExtStr1(String AExtStr1) {
		
	}

	public String getAExtStr2() {
		
		return null;
	}

	public void setAExtStr2(String AExtStr2) {
		
	}

	public String getZExtStr4() {
		
		return null;
	}

	public void setZExtStr4(String ZExtStr4) {
		
	}

	public String getZExtStr5() {
		
		return null;
	}

	public void setZExtStr5(String ZExtStr5) {
		
	}

	@Override
	public Date getCreateDate() {
		
		return null;
	}

	@Override
	public void setCreateDate(Date createDate) {
		
	}

	public String getRemark() {
		
		return null;
	}

	public void setRemark(String remark) {
		
	}

}
