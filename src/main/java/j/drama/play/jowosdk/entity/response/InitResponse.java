package j.drama.play.jowosdk.entity.response;

/**
 * Reply of the SDK's init call: the user id the server assigned.
 */
public class InitResponse {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
