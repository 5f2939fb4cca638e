/*
 * Holds an account's name, logo, telephone, creation time and per-status listing counts, parsed by
 * Gson from JSON keys such as Compname, Logo and Telephone. It implements Serializable directly
 * rather than extending BaseModel. It has only fields with matching getters and setters, so any
 * totals or agreement between the counts must come from the data source.
 */
package carbase.nortevia.carbasedata.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    @SerializedName("Total")
    private int total;
    @SerializedName("CTime")
    private String ctime;// 创建时间

    /**
     * The Logo key fills avatar, so the Java name differs from the JSON name.
     */
    @SerializedName("Logo")
    private String avatar;
    /**
     * Each status counter takes its JSON key from a listing status: Dealling fills dealingCount,
     * OffLine fills offCount, OnLine fills insellCount and Pending fills pendingCount. A missing
     * key leaves the int at 0.
     */
    @SerializedName("Dealling")
    private int dealingCount;
    @SerializedName("OffLine")
    private int offCount;
    @SerializedName("OnLine")
    private int insellCount;
    @SerializedName("Compname")
    private String name;
    @SerializedName("Pending")
    private int pendingCount;
    /**
     * The Phase keys form a second set of counters, kept apart from the plain status counts, with
     * Phase itself filling phaseCount.
     */
    @SerializedName("PhaseOnLine")
    private int phaseOnLine;
    @SerializedName("PhaseOffLine")
    private int phaseOffLine;
    @SerializedName("PhasePending")
    private int phasePending;

    @SerializedName("Phase")
    private int phaseCount;
    @SerializedName("Telephone")
    private String telephone;

    /**
     * cancelCount and id carry no key annotation, so under Gson's default naming they match only
     * keys equal to their field names.
     */
    private int cancelCount;
    private String id;


    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getInsellCount() {
        return insellCount;
    }

    public void setInsellCount(int insellCount) {
        this.insellCount = insellCount;
    }

    public int getDealingCount() {
        return dealingCount;
    }

    public void setDealingCount(int dealingCount) {
        this.dealingCount = dealingCount;
    }

    public int getOffCount() {
        return offCount;
    }

    public void setOffCount(int offCount) {
        this.offCount = offCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }


    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPhaseCount() {
        return phaseCount;
    }

    public void setPhaseCount(int phaseCount) {
        this.phaseCount = phaseCount;
    }

    public int getPhaseOnLine() {
        return phaseOnLine;
    }

    public void setPhaseOnLine(int phaseOnLine) {
        this.phaseOnLine = phaseOnLine;
    }

    public int getPhaseOffLine() {
        return phaseOffLine;
    }

    public void setPhaseOffLine(int phaseOffLine) {
        this.phaseOffLine = phaseOffLine;
    }

    public int getPhasePending() {
        return phasePending;
    }

    public void setPhasePending(int phasePending) {
        this.phasePending = phasePending;
    }
}
