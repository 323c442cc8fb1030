package com.meldavel.cms.entity.lease;

import java.math.BigDecimal;

/**
 * The money and dates of one lease service: serviceState "1" means settled, hasRetreatDeposit "1"
 * means the deposit was returned; dates are "yyyy-MM-dd HH:mm:ss". discountMoney is recomputed
 * from the details by LeaseUtils.applyLeaseDates.
 */
public class SummaryInfo {

	private String serviceState;
	private BigDecimal totalAmount;
	private BigDecimal refund;
	private BigDecimal deposit;
	/**
	 * The String "1" means returned, unlike Apply.hasReturnDeposit, which is an int.
	 */
	private String hasRetreatDeposit;
	private BigDecimal refundDeposit;
	/**
	 * Recomputed by LeaseUtils.applyLeaseDates, which overwrites the server's value, so read it
	 * only after that call.
	 */
	private BigDecimal discountMoney;
	private String startDate;
	private String realEndDate;

	public String getServiceState() {
		return serviceState;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public BigDecimal getRefund() {
		return refund;
	}
	public BigDecimal getDeposit() {
		return deposit;
	}
	public String getHasRetreatDeposit() {
		return hasRetreatDeposit;
	}
	public BigDecimal getRefundDeposit() {
		return refundDeposit;
	}
	public BigDecimal getDiscountMoney() {
		return discountMoney;
	}
	public void setDiscountMoney(BigDecimal discountMoney) {
		this.discountMoney = discountMoney;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getRealEndDate() {
		return realEndDate;
	}
}
