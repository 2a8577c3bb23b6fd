/*
 * Gson fills these fields from one element of the my_courses response, matching each field to the
 * JSON key named in its SerializedName. The getters then hand each value out unchanged. A key
 * missing from the response leaves its field at 0 or null.
 */
package com.belratec.padipist.JSONSchemas;

import com.google.gson.annotations.SerializedName;

/**
 * One of the user's courses as the server sends it.
 */
public class CourseSchema {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("thumbnail")
    private String thumbnail;
    /**
     * Read as text, unlike rating and the counts, so it is kept exactly as received and never
     * parsed here.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("instructor_name")
    private String instructorName;
    /**
     * Read as an int, so Gson rejects a fractional value such as 4.5 with a parse error instead of
     * rounding it. The same holds for every other int field here.
     */
    @SerializedName("rating")
    private int rating;
    @SerializedName("number_of_ratings")
    private int numberOfRatings;
    @SerializedName("total_enrollment")
    private int totalEnrollment;
    /**
     * The JSON key is completion, while the field and its getter carry the longer name
     * courseCompletion.
     */
    @SerializedName("completion")
    private int courseCompletion;
    /**
     * Together with the next field this forms a completed-of-total pair, for example 3 of 12.
     * Nothing here checks that the completed count stays at or below the total.
     */
    @SerializedName("total_number_of_lessons")
    private int totalNumberOfLessons;
    @SerializedName("total_number_of_completed_lessons")
    private int totalNumberOfCompletedLessons;
    @SerializedName("shareable_link")
    private String shareableLink;
    @SerializedName("course_overview_provider")
    private String courseOverviewProvider;
    @SerializedName("course_overview_url")
    private String courseOverviewUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public int getRating() {
        return rating;
    }

    public int getNumberOfRatings() {
        return numberOfRatings;
    }

    public int getTotalEnrollment() {
        return totalEnrollment;
    }

    public int getCourseCompletion() {
        return courseCompletion;
    }

    public int getTotalNumberOfLessons() {
        return totalNumberOfLessons;
    }

    public int getTotalNumberOfCompletedLessons() {
        return totalNumberOfCompletedLessons;
    }

    public String getShareableLink() {
        return shareableLink;
    }

    public String getCourseOverviewProvider() {
        return courseOverviewProvider;
    }

    public String getCourseOverviewUrl() {
        return courseOverviewUrl;
    }
}
