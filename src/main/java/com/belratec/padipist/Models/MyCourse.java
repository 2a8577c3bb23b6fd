/*
 * Holds the same fourteen values as CourseSchema, set once through a single positional
 * constructor, and the class exposes no getters.
 */
package com.belratec.padipist.Models;

/**
 * One of the user's courses, as the dashboard keeps it.
 */
public class MyCourse {
    private int id;
    private String title;
    private String thumbnail;
    private String price;
    private String instructorName;
    private int rating;
    private int numberOfRatings;
    private int totalEnrollment;
    private int courseCompletion;
    private int totalNumberOfLessons;
    private int totalNumberOfCompletedLessons;
    private String shareableLink;
    private String courseOverviewProvider;
    private String courseOverviewUrl;

    /**
     * The arguments are positional and several share a type. Swapping two ints such as rating and
     * numberOfRatings, or two strings such as title and thumbnail, still compiles and stores the
     * wrong values without any error. Keep the order matching the fields of CourseSchema.
     */
    public MyCourse(int id, String title, String thumbnail, String price, String instructorName, int rating, int numberOfRatings, int totalEnrollment, int courseCompletion, int totalNumberOfLessons, int totalNumberOfCompletedLessons, String shareableLink, String courseOverviewProvider, String courseOverviewUrl) {
        this.id = id;
        this.title = title;
        this.thumbnail = thumbnail;
        this.price = price;
        this.instructorName = instructorName;
        this.rating = rating;
        this.numberOfRatings = numberOfRatings;
        this.totalEnrollment = totalEnrollment;
        this.courseCompletion = courseCompletion;
        this.totalNumberOfLessons = totalNumberOfLessons;
        this.totalNumberOfCompletedLessons = totalNumberOfCompletedLessons;
        this.shareableLink = shareableLink;
        this.courseOverviewProvider = courseOverviewProvider;
        this.courseOverviewUrl = courseOverviewUrl;
    }
}
