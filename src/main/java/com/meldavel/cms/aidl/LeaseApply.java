/*
 * Packs four integer identifiers for a lease application into a Parcelable so they can cross a
 * binder call. writeToParcel and readFromParcel share one fixed order: leaseId, applyId,
 * applyUserId, then gravidaId. CREATOR rebuilds instances through the private constructor, which
 * delegates to readFromParcel.
 */
package com.meldavel.cms.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaseApply implements Parcelable {

    private int leaseId;
    private int applyId;
    private int applyUserId;
    private int gravidaId;

    public LeaseApply() {
    }

    private LeaseApply(Parcel parcel) {
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must match readFromParcel exactly, because the ints carry no field names and a swap would
     * silently move values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(leaseId);
        dest.writeInt(applyId);
        dest.writeInt(applyUserId);
        dest.writeInt(gravidaId);
    }

    /**
     * Overwrites all four fields, so it can also refill an existing instance.
     */
    public void readFromParcel(Parcel parcel) {
        leaseId = parcel.readInt();
        applyId = parcel.readInt();
        applyUserId = parcel.readInt();
        gravidaId = parcel.readInt();
    }
    public static final Parcelable.Creator<LeaseApply> CREATOR = new Parcelable.Creator<LeaseApply>() {
        @Override
        public LeaseApply createFromParcel(Parcel source) {
            return new LeaseApply(source);
        }

        @Override
        public LeaseApply[] newArray(int size) {
            return new LeaseApply[size];
        }
    };

    public int getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(int leaseId) {
        this.leaseId = leaseId;
    }

    public int getApplyId() {
        return applyId;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public int getApplyUserId() {
        return applyUserId;
    }

    public void setApplyUserId(int applyUserId) {
        this.applyUserId = applyUserId;
    }

    public int getGravidaId() {
        return gravidaId;
    }

    public void setGravidaId(int gravidaId) {
        this.gravidaId = gravidaId;
    }
}
