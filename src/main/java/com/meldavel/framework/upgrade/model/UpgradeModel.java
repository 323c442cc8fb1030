/*
 * Holds an app upgrade description that Gson fills from JSON, mapping capitalized keys such as
 * "VersionCode" onto fields through @SerializedName. Version code and force state are kept as
 * strings and size as a long. The getters expose every field except versionName, which is only
 * shown by toString.
 */
package com.meldavel.framework.upgrade.model;

import com.google.gson.annotations.SerializedName;

public class UpgradeModel {

    @SerializedName("VersionName")
    private String versionName;
    @SerializedName("VersionCode")
    private String versionCode;
    @SerializedName("DownloadUrl")
    private String downloadUrl;
    @SerializedName("Size")
    private long size;
    @SerializedName("ForceState")
    private String forceState;
    @SerializedName("Content")
    private String content;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getSize() {
        return size;
    }

    public String getForceState() {
        return forceState;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "UpgradeModel{" +
                "versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", size=" + size +
                ", forceState='" + forceState + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
