package reader.config;

import c2.c_2;

public class AntennaSettings {
    @c_2("id")
    public String id;

    @c_2("countEnabled")
    public boolean countEnabled;

    @c_2("lastSeenEnabled")
    public boolean lastSeenEnabled;

    @c_2("firstSeenEnabled")
    public boolean firstSeenEnabled;

    /**
     * The antenna number becomes the id as its decimal string, so 3 gives "3"; all options start
     * off.
     */
    public AntennaSettings(int antennaNumber) {
        this.id = String.valueOf(antennaNumber);
        this.countEnabled = false;
        this.lastSeenEnabled = false;
        this.firstSeenEnabled = false;
    }
}
