/*
 * Gson fills this profile from the userdata response by the SerializedName keys, and the getters
 * return the strings unchanged. An absent key yields null.
 */
package com.belratec.padipist.JSONSchemas;

import com.google.gson.annotations.SerializedName;

/**
 * The user's profile as the server sends it.
 */
public class UserSchema {
    @SerializedName("status")
    private String status;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("image")
    private String image;
    /**
     * This is the device id the server holds for the account.
     * serverDeviceOfAnotherDeviceExpiresTheSession shows that a mismatch with the phone's id ends
     * the session.
     */
    @SerializedName("device_id")
    private String device_id;

    public String getStatus() {
        return status;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getImage() {
        return image;
    }

    public String getDevice_id() {
        return device_id;
    }
}
