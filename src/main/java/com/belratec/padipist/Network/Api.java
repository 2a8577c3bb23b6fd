/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method becomes a request whose path
 * is resolved against the base URL of the Retrofit instance that creates it. @Query values are
 * added to the URL, and @Field values are sent as a form body. Each method returns a Call that
 * does nothing until it is executed or enqueued.
 */
package com.belratec.padipist.Network;

import com.belratec.padipist.JSONSchemas.CourseSchema;
import com.belratec.padipist.JSONSchemas.SubjectSchema;
import com.belratec.padipist.JSONSchemas.UserSchema;
import com.belratec.padipist.initsdk.LiveclassSchema;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The calls the app makes to the LMS API and the live-class API, relative to each base URL.
 */
public interface Api {
    @GET("zoom")
    Call<List<LiveclassSchema>> zoom(@Query("auth_token") String authToken);

    @GET("userdata")
    Call<UserSchema> getUserProfileInfo(@Query("auth_token") String authToken);

    @GET("my_courses")
    Call<List<CourseSchema>> getMyCourses(@Query("auth_token") String authToken);

    /**
     * Sends both auth_token and course_id, so the subject list is fetched for one course at a
     * time.
     */
    @GET("sections")
    Call<List<SubjectSchema>> getAllSubjects(@Query("auth_token") String authToken, @Query("course_id") int courseId);

    /**
     * Apart from get_analysis, which sends a numeric user_id, this is the only call that sends no
     * auth_token.
     */
    @GET("check_app_version")
    Call<String> CheckAppVersion(@Query("version") String appVersion);

    @GET("scroll_text")
    Call<String> get_scroll_text(@Query("auth_token") String authToken);

    @GET("analysis")
    Call<String> get_analysis(@Query("user_id") int userId);

    @FormUrlEncoded
    @POST("add_notification_token")
    Call<String> add_notification_token(@Field("token") String token, @Field("auth_token") String authToken);

    @FormUrlEncoded
    @POST("report_error")
    Call<String> send_report_error(@Field("auth_token") String authToken, @Field("message") String message);

    @GET("last_video")
    Call<String> get_last_video(@Query("auth_token") String authToken);
}
