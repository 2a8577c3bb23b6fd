/*
 * Gson maps one element of the sections response onto these fields through the SerializedName
 * keys, and the getters return the values as read. Missing keys leave ints at 0 and strings null.
 */
package com.belratec.padipist.JSONSchemas;

import com.google.gson.annotations.SerializedName;

/**
 * One subject of a course as the server sends it.
 */
public class SubjectSchema {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * completed_lesson_number and video_count are separate counts, and nothing here ties one to
     * the other.
     */
    @SerializedName("completed_lesson_number")
    private int completedLessonNumber;
    @SerializedName("video_count")
    private int videoCount;
    @SerializedName("icon")
    private String icon;
    /**
     * The schedule status and date stay raw strings with no date parsing, so their format is
     * whatever the server sends.
     */
    @SerializedName("schedule_status")
    private String schedule_status;
    @SerializedName("schedule_date")
    private String schedule_date;
    @SerializedName("course_title")
    private String course_title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getCompletedLessonNumber() {
        return completedLessonNumber;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getSchedule_status() {
        return schedule_status;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public String getCourse_title() {
        return course_title;
    }
}
