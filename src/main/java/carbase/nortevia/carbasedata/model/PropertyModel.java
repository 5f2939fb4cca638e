/*
 * Holds a property's id, description and value as plain strings, with no JSON key annotations and
 * no logic beyond accessors.
 */
package carbase.nortevia.carbasedata.model;

public class PropertyModel extends BaseModel {
    private String propertyid;
    private String propertydesc;
    /**
     * The value is kept as text whatever kind of property it belongs to.
     */
    private String value;

    public String getPropertyid() {
        return propertyid;
    }

    public void setPropertyid(String propertyid) {
        this.propertyid = propertyid;
    }

    public String getPropertydesc() {
        return propertydesc;
    }

    public void setPropertydesc(String propertydesc) {
        this.propertydesc = propertydesc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
