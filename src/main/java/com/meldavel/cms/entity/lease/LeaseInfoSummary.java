/*
 * Holds a result code, a list of SummaryInfo and a list of DetailInfo lists; it has getters only,
 * no setters.
 */
package com.meldavel.cms.entity.lease;

import java.util.List;

public class LeaseInfoSummary {

	private int result;
	private List<SummaryInfo> summary;
	private List<List<DetailInfo>> details;
	public int getResult() {
		return result;
	}
	public List<SummaryInfo> getSummary() {
		return summary;
	}
	public List<List<DetailInfo>> getDetails() {
		return details;
	}
}
