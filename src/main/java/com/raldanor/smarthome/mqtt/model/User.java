/*
 * Collects account fields such as license, username, password, phone number, verification code,
 * type and push id. Setters return this so only the fields a call needs are filled, and the rest
 * stay null. Gson's @SerializedName maps phoneNum to the key "phonenum" and pushId to "pushid".
 * The other fields keep their own names as keys. Only license and username have getters.
 */
package com.raldanor.smarthome.mqtt.model;

import com.google.gson.annotations.SerializedName;

public class User {

    private String license;
    private String username;
    private String password;
    /**
     * newPassword and newpassword are two separate fields, each with its own setter; setting one
     * leaves the other unchanged.
     */
    private String newPassword;
    private String newpassword;

    /**
     * Under Gson this field is read and written under the key "phonenum" instead of its Java name.
     */
    @SerializedName("phonenum")
    private String phoneNum;
    private String vcode;
    /**
     * A boxed Integer, so an unset type stays null instead of defaulting to 0.
     */
    private Integer type;
    /**
     * Under Gson this field is read and written under the key "pushid".
     */
    @SerializedName("pushid")
    private String pushId;

    public String getLicense() {
        return license;
    }

    public User setLicense(String license) {
        this.license = license;
        return this;
    }

    public User setUsername(String username) {
        this.username = username;
        return this;
    }

    public String getUsername() {
        return username;
    }

    public User setPassword(String password) {
        this.password = password;
        return this;
    }

    public User setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public User setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        return this;
    }

    public User setVcode(String vcode) {
        this.vcode = vcode;
        return this;
    }

    public User setType(Integer type) {
        this.type = type;
        return this;
    }

    public User setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    /**
     * Sets only the lowercase newpassword field; newPassword is set separately through
     * setNewPassword.
     */
    public User setNewpassword(String newpassword) {
        this.newpassword = newpassword;
        return this;
    }

    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", vcode='" + vcode + '\'' +
                ", type=" + type +
                '}';
    }
}
