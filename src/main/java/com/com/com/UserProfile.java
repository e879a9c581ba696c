/*
 * A plain holder of sixteen string fields with chainable setters. No field is checked, converted
 * or defaulted, so an unset field reads as null. StartActivity loads one, sets the five config
 * fields and saves it, which leaves every other field as it was loaded.
 */
package com.com.com;

/**
 * The stored profile and app config that PreferencesStore loads and saves. Setters return the
 * profile so that calls can be chained.
 */
public class UserProfile {
    /**
     * The fields are named like the PrefKeys constants: id through status hold the user's profile,
     * and title through nativeAdUnitId hold the app config.
     */
    private String id;
    private String name;
    private String email;
    private String phone;
    private String image;
    /**
     * Held as a String like every other field, so a caller must parse it before doing arithmetic.
     */
    private String coins;
    private String referralCode;
    private String deviceId;
    private String gender;
    private String country;
    private String status;
    private String title;
    private String updateUrl;
    /**
     * Set from the config answer in StartActivity; nothing here compares it with the installed
     * version.
     */
    private String latestVersion;
    private String adUnitId;
    private String nativeAdUnitId;

    public String getId() {
        return id;
    }

    /**
     * Each setter assigns and returns this, so a chain such as
     * loadSettings().setTitle(a).setAdUnitId(b) changes only those two fields.
     */
    public UserProfile setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public UserProfile setName(String name) {
        this.name = name;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public UserProfile setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserProfile setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getImage() {
        return image;
    }

    public UserProfile setImage(String image) {
        this.image = image;
        return this;
    }

    public String getCoins() {
        return coins;
    }

    public UserProfile setCoins(String coins) {
        this.coins = coins;
        return this;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public UserProfile setReferralCode(String referralCode) {
        this.referralCode = referralCode;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public UserProfile setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getGender() {
        return gender;
    }

    public UserProfile setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public UserProfile setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getStatus() {
        return status;
    }

    public UserProfile setStatus(String status) {
        this.status = status;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public UserProfile setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public UserProfile setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
        return this;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public UserProfile setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
        return this;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public UserProfile setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    public String getNativeAdUnitId() {
        return nativeAdUnitId;
    }

    public UserProfile setNativeAdUnitId(String nativeAdUnitId) {
        this.nativeAdUnitId = nativeAdUnitId;
        return this;
    }
}
