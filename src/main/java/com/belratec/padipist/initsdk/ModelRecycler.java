package com.belratec.padipist.initsdk;

/**
 * A meeting as RetrofitAdapterStarter lists it.
 */
public class ModelRecycler {
    private String meeting_id;
    private String zoom_id;
    private String password;
    private String title;
    private String subject;
    private String fromTime;
    private String toTime;
    private String status;

    public ModelRecycler(String meeting_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status) {
        this.meeting_id = meeting_id;
        this.zoom_id = zoom_id;
        this.password = password;
        this.title = title;
        this.subject = subject;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.status = status;
    }

    public String getMeeting_id() {
        return meeting_id;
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
}
