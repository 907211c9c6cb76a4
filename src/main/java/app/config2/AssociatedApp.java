package app.config2;

import c2.c_2;

/**
 * Identifies an application bound to a profile; lookups match on the file field.
 */
public class AssociatedApp {
    // Application Name
    @c_2("name")
    public String name = "";

    // Application Path
    @c_2("directory")
    public String directory = "";

    // Application File Name
    @c_2("file")
    public String file = "";

    // Application Icon
    @c_2("icon")
    public String icon = "";
}
