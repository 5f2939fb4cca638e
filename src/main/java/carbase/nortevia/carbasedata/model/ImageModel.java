package carbase.nortevia.carbasedata.model;

/**
 * One picture of a car; path is its URL.
 */
public class ImageModel extends BaseModel {
    private String path;

    /**
     * The URL as received; nothing here checks or resolves it.
     */
    public String getPath() {
        return path;
    }
}
