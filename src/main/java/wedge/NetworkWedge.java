package wedge;

import app.network.NetworkProfile;
import app.region.HttpMethod;

/** Network output of a DataWedge profile, with one NetworkProfile per HTTP method (POST is the only one). */
public class NetworkWedge {
    public boolean enable = false;
    public NetworkProfile httpPost = new NetworkProfile();

    public NetworkProfile getNetworkProfile(HttpMethod method) {
        return httpPost;
    }

    public NetworkWedge copy() {
        NetworkWedge wedge = new NetworkWedge();
        wedge.enable = enable;
        wedge.httpPost = httpPost.copy();
        return wedge;
    }
}
