package com.meldavel.cms.entity.lease;

import java.math.BigDecimal;

/**
 * One package leased within a service: leaseState "0" to "5" (valid, invalid, cancelled, finished,
 * out of date, wanted), days or number of uses by the package code, and its discount.
 */
public class DetailInfo {

	/**
	 * A String code; compare it with equals, not ==.
	 */
	private String leaseState;
	private String startDate;
	private String endDate;
	/**
	 * Counts for per-day packages (code 2); number counts for per-use packages (code 3).
	 */
	private int days;
	private int number;
	private PackageInfo packageInfo;
	private Discount discount;
	/**
	 * Has a setter, like the dates, so it can change after reading; SummaryInfo.discountMoney is
	 * recomputed from these.
	 */
	private BigDecimal discountMoney;

	public String getLeaseState() {
		return leaseState;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public int getDays() {
		return days;
	}
	public int getNumber() {
		return number;
	}
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}
	public Discount getDiscount() {
		return discount;
	}
	public BigDecimal getDiscountMoney() {
		return discountMoney;
	}
	public void setDiscountMoney(BigDecimal discountMoney) {
		this.discountMoney = discountMoney;
	}
}
