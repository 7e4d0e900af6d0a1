/*
 * Holds a mutable schedule entry that extends ApiResponse. It carries two Date values, startTime
 * and endTime, plus an id, names, an image path, a view count and an alert flag. It has no Gson
 * annotations, so any JSON mapping uses the field names as they stand.
 */
package com.elrevio.atimemedia.data.model;

import com.elrevio.atimemedia.base.ApiResponse;

import java.util.Date;

/**
 * ChanelScheduleModel$$Parcelable looks up these field names as strings, so renaming one breaks
 * parceling at run time.
 */
public final class ChanelScheduleModel extends ApiResponse {
    private Date endTime;
    private String fullName;
    private String id;
    private boolean isAlert;
    private String imagePath;
    private String nickName;
    private Date startTime;
    private int views;

    public final Date getEndTime() {
        return this.endTime;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final Date getStartTime() {
        return this.startTime;
    }

    public final int getViews() {
        return this.views;
    }

    public final boolean isAlert() {
        return this.isAlert;
    }

    /**
     * The setter drops the "is" prefix: the field isAlert is read with isAlert() and written with
     * setAlert().
     */
    public final void setAlert(boolean isAlert) {
        this.isAlert = isAlert;
    }

    public final void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public final void setViews(int views) {
        this.views = views;
    }
}
