package com.meldavel.cms.entity.lease;

/**
 * The gravida a lease belongs to (JSON "gravida"), as the end-service page shows her.
 */
public class Gravida {

	private String gravidaName;
	/**
	 * The hospital's name as text, not its id.
	 */
	private String hospitalName;

	public String getGravidaName() {
		return gravidaName;
	}
	public String getHospitalName() {
		return hospitalName;
	}
}
