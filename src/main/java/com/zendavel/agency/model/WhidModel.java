/*
 * Holds one record as read from or written to JSON through Jackson, with each field bound to a
 * capitalised JSON key by its annotation: a name, city, address, telephone, receiver, enable flag,
 * add and update stamps, province and city with their keys, and a WHID value. Every value is kept
 * as a String exactly as the JSON supplies it, so dates, ids and the enable flag are never parsed
 * or checked here. The getters and setters only read and write the matching field, and nothing
 * keeps CityID, City and CityKey, or Province and ProvinceKey, consistent with one another.
 */
package com.zendavel.agency.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class WhidModel extends BaseModel{

    /**
     * Stored in a lower-case field but reached in code only through getID and setID, unlike the
     * other fields, whose names match their JSON keys.
     */
    @JsonProperty("ID")
    String id;
    @JsonProperty("Name")
    String Name;
    @JsonProperty("CityID")
    String CityID;
    @JsonProperty("Address")
    String Address;
    @JsonProperty("Telephone")
    String Telephone;
    @JsonProperty("Receiver")
    String Receiver;
    /**
     * Kept as text, so any value the JSON carries is accepted and callers must interpret it
     * themselves.
     */
    @JsonProperty("Enable")
    String Enable;
    @JsonProperty("AddDate")
    String AddDate;
    @JsonProperty("AddUserID")
    String AddUserID;
    @JsonProperty("UpdateDate")
    String UpdateDate;
    @JsonProperty("UpdateUserID")
    String UpdateUserID;
    @JsonProperty("Province")
    String Province;
    @JsonProperty("ProvinceKey")
    String ProvinceKey;
    @JsonProperty("City")
    String City;
    @JsonProperty("CityKey")
    String CityKey;
    /**
     * The only private field; the others are package-private and can also be set directly by
     * classes in this package.
     */
    @JsonProperty("WHID")
    private String whid;

    public String getWhid() {
        return whid;
    }

    public void setWhid(String whid) {
        this.whid = whid;
    }


    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getEnable() {
        return Enable;
    }

    public void setEnable(String enable) {
        Enable = enable;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getAddUserID() {
        return AddUserID;
    }

    public void setAddUserID(String addUserID) {
        AddUserID = addUserID;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUpdateUserID() {
        return UpdateUserID;
    }

    public void setUpdateUserID(String updateUserID) {
        UpdateUserID = updateUserID;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getProvinceKey() {
        return ProvinceKey;
    }

    public void setProvinceKey(String provinceKey) {
        ProvinceKey = provinceKey;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCityKey() {
        return CityKey;
    }

    public void setCityKey(String cityKey) {
        CityKey = cityKey;
    }
}
