package carbase.nortevia.carbasedata.model;

/**
 * The server's plain answer: {"result":"success"|"failed","reason":text}, plus the token on login.
 */
public class HttpResultModel extends BaseModel {
    public String result;
    public String reason;
    public String accesstoken;

    public String getResult() {
        return result;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Anything but "failed", including a missing result, counts as success.
     */
    public boolean isSuccess() {
        return !"failed".equals(result);
    }
}
