package com.belratec.padipist.initsdk;

/**
 * A meeting as RetrofitAdapterStarter lists it: a live class with the id of its meeting.
 */
public class ModelRecycler extends Liveclass {
    private String meeting_id;

    public ModelRecycler(String meeting_id, String zoom_id, String password, String title, String subject, String fromTime, String toTime, String status) {
        super(null, null, zoom_id, password, title, subject, fromTime, toTime, status, null);
        this.meeting_id = meeting_id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }
}
