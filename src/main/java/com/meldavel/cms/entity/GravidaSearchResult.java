/*
 * Carries the criteria of a pregnant-woman search between Android components as a Parcelable:
 * hospital, id, name, doctor, weeks, state, monitor flag and three selection indexes.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel is read back by position. A new field therefore has to be added to both at the same
 * place. The String criteria start with fixed defaults, and getIdText hides the default id from
 * callers.
 */
package com.meldavel.cms.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 孕妇搜索结果
 */

public class GravidaSearchResult implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<GravidaSearchResult> CREATOR = new Creator<GravidaSearchResult>() {
        @Override
        public GravidaSearchResult createFromParcel(Parcel in) {
            return new GravidaSearchResult(in);
        }

        @Override
        public GravidaSearchResult[] newArray(int size) {
            return new GravidaSearchResult[size];
        }
    };
    private int tpye;
    private int hospitalId;
    private String hospitalName;
    /**
     * These defaults apply only to instances made with the no-argument constructor. A Parcel copy
     * takes whatever was written, even null.
     */
    private String gravidaId = "0";
    private String gravidaName = "";
    private String doctorId = "0";
    private String weeks = "0";
    private String gravidaState = "-1";
    private boolean monitorState;

    /**
     * Three int indexes stored with the criteria and carried through the Parcel; each starts at 0.
     */
    private int StateSelection;
    private int weeksSelection;
    private int doctorSelection;

    public GravidaSearchResult(){

    }

    protected GravidaSearchResult(Parcel in) {
        tpye = in.readInt();
        hospitalId = in.readInt();
        hospitalName = in.readString();
        gravidaId = in.readString();
        gravidaName = in.readString();
        doctorId = in.readString();
        weeks = in.readString();
        gravidaState = in.readString();
        // Booleans travel as one byte: writeToParcel stores 1 or 0, and any non-zero byte reads
        // back as true.
        monitorState = in.readByte()!=0;
        StateSelection = in.readInt();
        weeksSelection = in.readInt();
        doctorSelection = in.readInt();
    }

    public int getStateSelection() {
        return StateSelection;
    }

    public void setStateSelection(int stateSelection) {
        StateSelection = stateSelection;
    }

    public int getWeeksSelection() {
        return weeksSelection;
    }

    public void setWeeksSelection(int weeksSelection) {
        this.weeksSelection = weeksSelection;
    }

    public int getDoctorSelection() {
        return doctorSelection;
    }

    public void setDoctorSelection(int doctorSelection) {
        this.doctorSelection = doctorSelection;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getTpye() {
        return tpye;
    }

    public void setTpye(int tpye) {
        this.tpye = tpye;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getGravidaId() {
        return gravidaId;
    }

    public void setGravidaId(String gravidaId) {
        this.gravidaId = gravidaId;
    }

    public String getGravidaName() {
        return gravidaName;
    }

    public void setGravidaName(String gravidaName) {
        this.gravidaName = gravidaName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    /**
     * Returns null when gravidaId is the default "0" and the stored text otherwise, so "0" gives
     * null and "57" gives "57". A null id also yields null, since "0".equals(null) is false and
     * the null field is returned.
     */
    public String getIdText(){
        if("0".equals(gravidaId)){
            return null;
        }else{
            return gravidaId;
        }
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getGravidaState() {
        return gravidaState;
    }

    public void setGravidaState(String gravidaState) {
        this.gravidaState = gravidaState;
    }

    public boolean isMonitorState() {
        return monitorState;
    }

    public void setMonitorState(boolean monitorState) {
        this.monitorState = monitorState;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tpye);
        dest.writeInt(hospitalId);
        dest.writeString(hospitalName);
        dest.writeString(gravidaId);
        dest.writeString(gravidaName);
        dest.writeString(doctorId);
        dest.writeString(weeks);
        dest.writeString(gravidaState);
        dest.writeByte((byte)(monitorState ? 1:0));
        dest.writeInt(StateSelection);
        dest.writeInt(weeksSelection);
        dest.writeInt(doctorSelection);
    }
}
