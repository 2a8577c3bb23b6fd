/*
 * Holds one live class's ten values as strings, set once through the constructor. Getters expose
 * eight of them, leaving id and course_id without one.
 */
package com.belratec.padipist.initsdk;

/**
 * A live class as the lists show it.
 */
public class Liveclass {
    private String id;
    private String course_id;
    private String zoom_id;
    private String password;
    private String title;
    private String subject;
    /**
     * The start and end times stay as text, and nothing here orders or compares them.
     */
    private String fromTime;
    private String toTime;
    private String status;
    private String premium;

    /**
     * The argument order follows LiveclassSchema's fields. ModelRecycler passes null for id,
     * course_id and premium, so getPremium returns null for its instances.
     */
    public Liveclass(String id, String course_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status, String premium) {
        this.id = id;
        this.course_id = course_id;
        this.zoom_id = zoom_id;
        this.password = password;
        this.title = title;
        this.subject = subject;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.status = status;
        this.premium = premium;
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
