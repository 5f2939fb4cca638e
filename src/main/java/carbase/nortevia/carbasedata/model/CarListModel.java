/*
 * Model holding a list of CarModel entries, read through getCars.
 */
package carbase.nortevia.carbasedata.model;

import java.util.List;

public class CarListModel extends BaseModel {
    private List<CarModel> cars;

    public List<CarModel> getCars() {
        return cars;
    }
}
