package com.meldavel.cms.entity.lease;

import java.math.BigDecimal;

/**
 * A lease package: code 2 is billed per day, 3 per use, others at a fixed value; billingWay "0"
 * bills by days.
 */
public class PackageInfo {

	private int code;
	private String name;
	private String billingWay;
	/**
	 * An int here, unlike Discount.condition, which is a BigDecimal amount.
	 */
	private int condition;
	private BigDecimal value;

	public int getCode() {
		return code;
	}
	public String getName() {
		return name;
	}
	public String getBillingWay() {
		return billingWay;
	}
	public int getCondition() {
		return condition;
	}
	public BigDecimal getValue() {
		return value;
	}
}
