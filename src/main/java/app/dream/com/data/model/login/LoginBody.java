package app.dream.com.data.model.login;

/**
 * What a login request is made from: the device's MAC, or a username and password.
 */
public class LoginBody {

    private String macAddress;
    private String username;
    private String password;

    /**
     * Sets only the MAC; with no other constructor or setter, username and password stay null.
     */
    public LoginBody(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
