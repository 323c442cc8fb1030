package com.meldavel.cms.entity.lease;

/**
 * One row of the lease apply lists; applyTime is "yyyy-MM-dd HH:mm:ss" and applyState the apply's
 * state code.
 */
public class ApplyInfo {

	private int applyId;
	private int gravidaId;
	private String gravidaName;
	/**
	 * A state code kept as text, so compare it with equals, not ==.
	 */
	private String applyState;
	private String applyTime;
	private String reason;

	public int getApplyId() {
		return applyId;
	}
	public int getGravidaId() {
		return gravidaId;
	}
	public String getGravidaName() {
		return gravidaName;
	}
	public String getApplyState() {
		return applyState;
	}
	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public String getReason() {
		return reason;
	}
}
