/*
 * Carries one doctor reply, and the monitoring record it relates to, across processes as a
 * Parcelable. writeToParcel and readFromParcel handle the twelve fields in one fixed order.
 * CREATOR builds new instances through the private Parcel constructor, which delegates to
 * readFromParcel. The getters and setters only store and return the fields.
 */
package com.meldavel.cms.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorReply implements Parcelable {

    public static final int DOCTOR_TYPE_DEFAULT = 0;
    public static final int DOCTOR_TYPE_DUTY = 1;

    private int monitorDataId;
    private String monitorStartTime;
    private String monitorUploadTime;
    private int timeLong;
    private String fileName;

    private int doctorId;
    private String doctorName;
    private int doctorType;
    private int grade;
    private String content;

    private boolean handleState;
    private String handleDate;

    public DoctorReply() {
    }

    private DoctorReply(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format. readFromParcel must read the same types in the same order, so
     * a new field has to go into the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(monitorDataId);
        dest.writeString(monitorStartTime);
        dest.writeString(monitorUploadTime);
        dest.writeInt(timeLong);
        dest.writeString(fileName);
        dest.writeInt(doctorId);
        dest.writeString(doctorName);
        dest.writeInt(doctorType);
        dest.writeInt(grade);
        dest.writeString(content);
        // The flag is written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (handleState ? 1 : 0));
        dest.writeString(handleDate);
    }

    /**
     * Public, and overwrites every field starting from the parcel's current position, so an
     * existing instance can be refilled in place.
     */
    public void readFromParcel(Parcel parcel) {
        monitorDataId = parcel.readInt();
        monitorStartTime = parcel.readString();
        monitorUploadTime = parcel.readString();
        timeLong = parcel.readInt();
        fileName = parcel.readString();
        doctorId = parcel.readInt();
        doctorName = parcel.readString();
        doctorType = parcel.readInt();
        grade = parcel.readInt();
        content = parcel.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written above.
        handleState = parcel.readByte() != 0;
        handleDate = parcel.readString();
    }

    /**
     * Android finds this static field by name to rebuild DoctorReply objects, including the one
     * nested inside Message.
     */
    public static final Parcelable.Creator<DoctorReply> CREATOR = new Parcelable.Creator<DoctorReply>() {
        @Override
        public DoctorReply createFromParcel(Parcel source) {
            return new DoctorReply(source);
        }

        @Override
        public DoctorReply[] newArray(int size) {
            return new DoctorReply[size];
        }
    };

    public int getMonitorDataId() {
        return monitorDataId;
    }

    public void setMonitorDataId(int monitorDataId) {
        this.monitorDataId = monitorDataId;
    }

    public String getMonitorStartTime() {
        return monitorStartTime;
    }

    public void setMonitorStartTime(String monitorStartTime) {
        this.monitorStartTime = monitorStartTime;
    }

    public String getMonitorUploadTime() {
        return monitorUploadTime;
    }

    public void setMonitorUploadTime(String monitorUploadTime) {
        this.monitorUploadTime = monitorUploadTime;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean getHandleState() {
        return handleState;
    }

    public void setHandleState(boolean handleState) {
        this.handleState = handleState;
    }

    public String getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }
}
