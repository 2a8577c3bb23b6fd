/*
 * Carries the nine values of SubjectSchema through one positional constructor. It exposes only
 * title and icon, the two that SubjectAdapter reads for each cell.
 */
package com.belratec.padipist.Models;

/**
 * A subject of the user's course, as the subjects grid shows it.
 */
public class Subject {
    private int id;
    private String title;
    private String thumbnail;
    private int completedLessonNumber;
    private int videoCount;
    private String icon;
    private String schedule_status;
    private String schedule_date;
    private String course_title;

    /**
     * The order is id, title, thumbnail, the two int counts, icon, and then the schedule and
     * course strings. Swapping two arguments of the same type compiles without any warning.
     */
    public Subject(int id, String title, String thumbnail, int completedLessonNumber, int videoCount, String icon, String schedule_status, String schedule_date, String course_title) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.completedLessonNumber = completedLessonNumber;
        this.videoCount = videoCount;
        this.icon = icon;
        this.schedule_status = schedule_status;
        this.schedule_date = schedule_date;
        this.course_title = course_title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Passed to Glide's load exactly as stored, so it has to be something Glide can load, such as
     * an image URL string.
     */
    public String getIcon() {
        return icon;
    }
}
