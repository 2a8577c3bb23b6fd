/*
 * Gson fills one element of the zoom response's array into these ten String fields by
 * SerializedName key, and the getters hand the values out unchanged.
 */
package com.belratec.padipist.initsdk;

import com.google.gson.annotations.SerializedName;

/**
 * One live class as the live-class server sends it.
 */
public class LiveclassSchema {
    /**
     * Every field is a String, and Gson also accepts a JSON number or boolean here and keeps its
     * text. An id sent as 12 therefore reads as "12".
     */
    @SerializedName("id")
    private String id;
    @SerializedName("course_id")
    private String course_id;
    @SerializedName("zoom_id")
    private String zoom_id;
    @SerializedName("password")
    private String password;
    @SerializedName("title")
    private String title;
    @SerializedName("subject")
    private String subject;
    /**
     * The JSON keys from_time and to_time map to the camel-case fromTime and toTime, while the
     * other keys keep their underscores.
     */
    @SerializedName("from_time")
    private String fromTime;
    @SerializedName("to_time")
    private String toTime;
    @SerializedName("status")
    private String status;
    @SerializedName("premium")
    private String premium;

    public String getId() {
        return id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getZoom_id() {
        return zoom_id;
    }

    public String getPassword() {
        return password;
    }

    public String getTitle() {
        return title;
    }

    public String getSubject() {
        return subject;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPremium() {
        return premium;
    }
}
