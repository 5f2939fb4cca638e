/*
 * A BaseModel subclass that adds no fields or methods.
 */
package carbase.nortevia.carbasedata.model;

public class OptionModel extends BaseModel {
}
