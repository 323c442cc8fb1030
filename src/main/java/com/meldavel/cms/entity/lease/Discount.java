package com.meldavel.cms.entity.lease;

import java.math.BigDecimal;

/**
 * A discount on a leased package: way "0" is a rate (reduce 0.8 keeps 80%), "1" a fixed reduction,
 * "2" a fixed reduction once the amount reaches condition.
 */
public class Discount {

	private String name;
	private String way;
	/**
	 * Example: way "2", condition 200, reduce 30: 250 becomes 220, while 150 stays 150.
	 */
	private BigDecimal reduce;
	private BigDecimal condition;

	public String getName() {
		return name;
	}
	public String getWay() {
		return way;
	}
	public BigDecimal getReduce() {
		return reduce;
	}
	public BigDecimal getCondition() {
		return condition;
	}
}
