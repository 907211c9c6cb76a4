package app.network;

import app.region.AuthenticationType;

/**
 * Where and how a network wedge posts its data: the URL, the credentials for basic
 * authentication and the posting interval in seconds (kept as text).
 */
public class NetworkProfile {
    public boolean enable = false;
    public AuthenticationType authenticationMethod = AuthenticationType.None;
    public String username = "";
    public String password = "";
    public String url = "";
    public String interval = "1";

    public NetworkProfile copy() {
        NetworkProfile profile = new NetworkProfile();
        profile.enable = enable;
        profile.authenticationMethod = authenticationMethod;
        profile.username = username;
        profile.password = password;
        profile.url = url;
        profile.interval = interval;
        return profile;
    }
}
