/*
 * Container that gathers one lease summary, its list of detail rows, the related Gravida, Apply
 * and ApplyUser objects and an int result code into one object, each with a getter and setter.
 */
package com.meldavel.cms.entity.lease;

import java.util.List;

public class EndServiceInfo {

	private SummaryInfo leaseSummary;
	/**
	 * Null until setLeaseDetails is called, so callers must tell an unset list from an empty one.
	 */
	private List<DetailInfo> leaseDetails;
	private Gravida gravida;
	private Apply apply;
	private ApplyUser applyUser;
	private int result;

	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public Gravida getGravida() {
		return gravida;
	}
	public void setGravida(Gravida gravida) {
		this.gravida = gravida;
	}
	public ApplyUser getApplyUser() {
		return applyUser;
	}
	public void setApplyUser(ApplyUser applyUser) {
		this.applyUser = applyUser;
	}
	public Apply getApply() {
		return apply;
	}
	public void setApply(Apply apply) {
		this.apply = apply;
	}
	public SummaryInfo getLeaseSummary() {
		return leaseSummary;
	}
	public void setLeaseSummary(SummaryInfo leaseSummary) {
		this.leaseSummary = leaseSummary;
	}
	public List<DetailInfo> getLeaseDetails() {
		return leaseDetails;
	}
	public void setLeaseDetails(List<DetailInfo> leaseDetails) {
		this.leaseDetails = leaseDetails;
	}
}
