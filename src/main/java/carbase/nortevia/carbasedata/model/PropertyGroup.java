/*
 * Model holding a private list of PropertyModel entries, with no accessors.
 */
package carbase.nortevia.carbasedata.model;

import java.util.List;

public class PropertyGroup extends BaseModel {
    private List<PropertyModel> properties;
}
