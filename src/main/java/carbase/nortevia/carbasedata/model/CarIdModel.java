/*
 * Holds one vehicle entry (ID, VIN, remark, price, status, currency unit) that Gson fills from the
 * JSON keys named in the @SerializedName annotations. It also turns the raw price, status and unit
 * codes into Chinese display text. The show methods read only the fields and can be called in any
 * order, though showPrice writes 0.0 back into a null price.
 */
package carbase.nortevia.carbasedata.model;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;

public class CarIdModel extends BaseModel {

    @SerializedName("ID")
    private String id;
    @SerializedName("VIN")
    private String vin;
    @SerializedName("Remark")
    private String remark;
    @SerializedName("Price")
    private Double price;
    @SerializedName("Status")
    private String status;

    @SerializedName("Unit")
    private String unit;

    public CarIdModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Divides the price by 10000 and formats it to two decimals with the ten-thousand-yuan suffix,
     * so 1234567 gives 123.46万元; zero or negative prices give the not-available label instead.
     */
    public CharSequence showPrice() {
        if (price == null)
            price = 0.0;

        CharSequence result;
        if (price > 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            result = df.format(price / 10000) + "万元";
        } else {
            result = "暂无";
        }
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unmatched codes, null included, pass through unchanged, so callers may get the raw status
     * string or null back.
     */
    public String showStatus() {
        String str = status;

        if ("OnLine".equals(status)) {
            str = "已上架";
        } else if ("OffLine".equals(status)) {
            str = "已下架";
        } else if ("Pending".equals(status)) {
            str = "待审核";
        } else if ("Reject".equals(status)) {
            str = "未通过";
        } else if ("Dealing".equals(status)) {
            str = "交易中";
        } else if ("Sold".equals(status)) {
            str = "已销售";
        }

        return str;
    }

    public boolean isOnLine() {
        return "OnLine".equals(status);
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Falls back to the yuan label for null or for any code other than the four listed.
     */
    public String showUnit() {
        String str = "(人民币)";

        if ("USD".equals(unit)) {
            str = "(美元)";
        } else if ("CAD".equals(unit)) {
            str = "(加元)";
        } else if ("AUD".equals(unit)) {
            str = "(澳元)";
        } else if ("EUR".equals(unit)) {
            str = "(欧元)";
        }
        return str;
    }

}
