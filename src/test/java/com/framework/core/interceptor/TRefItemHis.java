/*
 * History row bean that inherits the item's id, name and amount and adds its own key, an operation
 * id, a creation date and an operation type.
 */
package com.framework.core.interceptor;

import java.util.Date;

public class TRefItemHis extends TRefItem {
	private Long hisId;
	private long hisOpId;
	private Date hisCreateDate;
	private int hisOpType;

	public Long getHisId() { return hisId; }
	public void setHisId(Long hisId) { this.hisId = hisId; }
	public long getHisOpId() { return hisOpId; }
	public void setHisOpId(long hisOpId) { this.hisOpId = hisOpId; }
	public Date getHisCreateDate() { return hisCreateDate; }
	public void setHisCreateDate(Date hisCreateDate) { this.hisCreateDate = hisCreateDate; }
	public int getHisOpType() { return hisOpType; }
	public void setHisOpType(int hisOpType) { this.hisOpType = hisOpType; }
}
