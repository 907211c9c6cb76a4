package app.config2;

import com.google.gson.annotations.SerializedName;

/**
 * Identifies an application bound to a profile; lookups match on the file field.
 */
public class AssociatedApp {
    // Application Name
    @SerializedName("name")
    public String name = "";

    // Application Path
    @SerializedName("directory")
    public String directory = "";

    // Application File Name
    @SerializedName("file")
    public String file = "";

    // Application Icon
    @SerializedName("icon")
    public String icon = "";
}
