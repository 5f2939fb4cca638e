/*
 * Common Serializable base type that the car and property models extend.
 */
package carbase.nortevia.carbasedata.model;

import java.io.Serializable;

public class BaseModel implements Serializable {

}
