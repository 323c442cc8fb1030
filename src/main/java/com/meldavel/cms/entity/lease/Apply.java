package com.meldavel.cms.entity.lease;

import java.math.BigDecimal;

/**
 * The stop-service apply of a lease (JSON "apply"): result is "0" pending, "1" agreed, "2" rejected
 * or "3" closed; times are "yyyy-MM-dd HH:mm:ss".
 */
public class Apply {

	private String result;
	private String applyTime;
	private String approvalTime;
	private String remark;
	private String reason;
	private String stopDate;
	/**
	 * BigDecimal keeps money exact; compare with compareTo, since equals also checks scale (1.0 is
	 * not equal to 1.00).
	 */
	private BigDecimal retreatMoney;
	/**
	 * An int flag here, while SummaryInfo.hasRetreatDeposit is the String "1".
	 */
	private int hasReturnDeposit;
	private BigDecimal deposit;

	public String getResult() {
		return result;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public String getApprovalTime() {
		return approvalTime;
	}
	public String getRemark() {
		return remark;
	}
	public String getReason() {
		return reason;
	}
	public String getStopDate() {
		return stopDate;
	}
	public BigDecimal getRetreatMoney() {
		return retreatMoney;
	}
	public int getHasReturnDeposit() {
		return hasReturnDeposit;
	}
	public BigDecimal getDeposit() {
		return deposit;
	}
}
