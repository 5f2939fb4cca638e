/*
 * Holds one car listing parsed by Gson from JSON keys such as Title, Price, Vidnums and Images,
 * including nested per-vehicle CarIdModel entries and image, property and option lists. Besides
 * plain accessors it offers display helpers. Some getters return placeholder text or yes/no labels
 * instead of the stored value, and showPrice and showReferencePrice format numbers. Fields without
 * @SerializedName are matched by their own names under Gson's default naming, or are filled
 * through their setters.
 */
package carbase.nortevia.carbasedata.model;

import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CarModel extends BaseModel {
    /**
     * Fixed stream version identifier; Java serialization rejects stored objects whose class
     * declares a different value.
     */
    private static final long serialVersionUID = -2983888471289480222L;
    /**
     * The JSON key Total, not the field name, fills this count; the key count likewise fills
     * limit_number below.
     */
    @SerializedName("Total")
    private int number;
    @SerializedName("companyinfo")
    private String supplier;
    @SerializedName("count")
    private int limit_number;
    /**
     * These initial values (empty remark, 0.0 prices) remain when the JSON omits those keys,
     * because Gson builds the object through the no-arg constructor before it fills the fields.
     */
    @SerializedName("Remark")
    private String remark = "";
    @SerializedName("guideprice")
    private Double ReferencePrice = 0.0;
    @SerializedName("Parameter")
    private String description;
    @SerializedName("Title")
    private String title;
    @SerializedName("Price")
    private Double price = 0.0;
    @SerializedName("Ctime")
    private String ctime;
    @SerializedName("Unit")
    private String unit;
    /**
     * hvprice, cancelReason and owner carry no key annotation and rely on their field names or on
     * their setters.
     */
    private Double hvprice;
    @SerializedName("Local")
    private String local;
    @SerializedName("VIN")
    private String vin;
    private String cancelReason;
    private String owner;
    /**
     * Each element describes one individual vehicle of this listing, with its own VIN, price and
     * status.
     */
    @SerializedName("Vidnums")
    private List<CarIdModel> carIds;
    @SerializedName("Images")
    private List<ImageModel> images;
    @SerializedName("ID")
    private String id;
    @SerializedName("Brand")
    private String brand;
    @SerializedName("Model")
    private String model;
    /**
     * brandName, modelName, orderDetailid and color have no key mapping; color is read through the
     * fallback in getColor.
     */
    private String brandName;
    private String modelName;
    private String orderDetailid;

    @SerializedName("ColorInt")
    private String colorint;
    @SerializedName("ColorExt")
    private String colorext;
    /**
     * colorint and colorext map to ColorInt and ColorExt; only colorext feeds the getColor
     * fallback.
     */
    private String color;
    @SerializedName("Origin")
    private String origin;
    @SerializedName("Type")
    private String type;

    @SerializedName("Version")
    private String version;
    @SerializedName("GZDZXXD")
    private String gzdzxxd;
    @SerializedName("ArriveDate")
    private String arrivedate;
    @SerializedName("SanZheng")
    private String sanzheng;

    @SerializedName("XianChe")
    private String xianche;


    /**
     * These lists have no key annotation and start out null.
     */
    private List<PropertyGroup> properties;
    private List<OptionModel> options;
    private String orgID;

    public CarModel() {
    }

    public String getOrgID() {
        return orgID;
    }

    public void setOrgID(String orgID) {
        this.orgID = orgID;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * Returns a label rather than the stored flag: only the string "1" yields 有, and anything
     * else, null included, yields 无. setGzdzxxd still stores the raw flag, so get and set are not
     * symmetric.
     */
    public String getGzdzxxd() {
        String str = "无";
        if ("1".equals(gzdzxxd)) {
            str = "有";
        }
        return str;
    }

    public void setGzdzxxd(String gzdzxxd) {
        this.gzdzxxd = gzdzxxd;
    }

    public String getArrivedate() {

        return arrivedate;
    }

    public void setArrivedate(String arrivedate) {
        this.arrivedate = arrivedate;
    }

    /**
     * Same "1"-only rule as getGzdzxxd, applied to sanzheng.
     */
    public String getSanzheng() {
        String str = "无";
        if ("1".equals(sanzheng)) {
            str = "有";
        }
        return str;
    }

    public void setSanzheng(String sanzheng) {
        this.sanzheng = sanzheng;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getColorint() {
        return colorint;
    }

    public void setColorint(String colorint) {
        this.colorint = colorint;
    }

    public String getColorext() {
        return colorext;
    }

    public void setColorext(String colorext) {
        this.colorext = colorext;
    }

    public String getOrigin() {
        // A null or empty origin is shown as the not-available label, so this getter never returns
        // null.
        return TextUtils.isEmpty(origin) ? "暂无" : origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setCarIds(List<CarIdModel> carIds) {
        this.carIds = carIds;
    }

    public List<CarIdModel> getCarIds() {
        return carIds;
    }

    public List<ImageModel> getImages() {
        return images;
    }

    /**
     * traverse the Images, and Images' path is image URL.
     * Add them into ImageURLs
     */
    public List<String> trans2ImageUrls() {
        // Returns a new list on every call. It is empty when images is null, and it keeps the
        // paths in the same order as the images.
        List<String> imgUrls = new ArrayList<String>();

        if (images != null) {
            for (ImageModel img : images) {
                imgUrls.add(img.getPath());
            }
        }

        return imgUrls;
    }

    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Changes price from null to 0.0 before the comparison, so a later getPrice returns 0.0
     * instead of null.
     */
    public CharSequence showPrice() {
        if (price == null)
            price = 0.0;

        CharSequence result;
        if (price > 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            // For example, 358000 formats as 35.80 followed by the ten-thousand-yuan-and-up
            // suffix, shrunk by two nested small tags. Html.fromHtml turns the markup into a
            // styled Spanned, which is why the return type is CharSequence and not String.
            result = Html.fromHtml(df.format(price / 10000) + "<small><small>万元起</small></small>");
        } else {
            // Zero or negative prices fall through to the plain not-available text.
            result = "暂无";
        }

        return result;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getColor() {
        // A null or empty color falls back to colorext, which may itself be null.
        return TextUtils.isEmpty(color) ? colorext : color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getLimit_number() {
        return limit_number;
    }

    public void setLimit_number(int limit_number) {
        this.limit_number = limit_number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getReferencePrice() {
        return ReferencePrice;
    }

    public String showReferencePrice() {
        // Unlike showPrice, there is no division by 10000 and no suffix: 25.5 becomes "25.50".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(ReferencePrice);
    }

    public void setReferencePrice(Double referencePrice) {
        ReferencePrice = referencePrice;
    }

    public String getOrderDetailid() {
        return orderDetailid;
    }

    public void setOrderDetailid(String orderDetailid) {
        this.orderDetailid = orderDetailid;
    }

    public List<PropertyGroup> getProperties() {
        return properties;
    }

    public void setProperties(List<PropertyGroup> properties) {
        this.properties = properties;
    }

    public List<OptionModel> getOptions() {
        return options;
    }

    public void setOptions(List<OptionModel> options) {
        this.options = options;
    }

    public Double getHvprice() {
        return hvprice;
    }

    public void setHvprice(Double hvprice) {
        this.hvprice = hvprice;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getLocal() {
        // Same empty-to-placeholder rule as getOrigin.
        return TextUtils.isEmpty(local) ? "暂无" : local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getXianche() {
        return xianche;
    }

    public void setXianche(String xianche) {
        this.xianche = xianche;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

}
