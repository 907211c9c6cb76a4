/*
 * Plain Gson data holder for one RFID reader profile in the v1 configuration format. Each field is
 * bound to a fixed JSON key by SerializedName, so renaming a Java field leaves the JSON unchanged,
 * and keys absent from the input keep the initial values shown here.
 */
package com.drametix.tagaccess2.config.v1;

import com.google.gson.annotations.SerializedName;

public class V1RfidProfile {
    @SerializedName("name")
    public String name = "";
    @SerializedName("target")
    public String target = "";
    @SerializedName("session")
    public String session = "";
    @SerializedName("encoding")
    public String encoding = "";
    @SerializedName("tari")
    public String tari = "";
    @SerializedName("blf")
    public String blf = "";
    @SerializedName("algorithm")
    public String algorithm = "";
    @SerializedName("fastMode")
    public boolean fastMode = false;
    @SerializedName("toggleTarget")
    public boolean toggleTarget = false;
    /**
     * This key is capitalised, unlike the others, and must match the JSON exactly.
     */
    @SerializedName("ModuleProfile")
    public int ModuleProfile = 0;
    @SerializedName("power")
    public int power = 0;
    @SerializedName("freqSwitchMode")
    public boolean freqSwitchMode = true;
    @SerializedName("inventoryTime")
    public int inventoryTime = 0;
    @SerializedName("idleTime")
    public int idleTime = 0;
    @SerializedName("startQ")
    public int startQ = 0;
    @SerializedName("maxQ")
    public int maxQ = 0;
    @SerializedName("minQ")
    public int minQ = 0;
    @SerializedName("rfMode")
    public int rfMode = 0;
    @SerializedName("tagFocus")
    public boolean tagFocus = false;
    @SerializedName("fastID")
    public boolean fastID = false;
    @SerializedName("lbtCfgEnable")
    public boolean lbtCfgEnable = false;
    @SerializedName("lbtCfgSetting")
    public int lbtCfgSetting = 0;

    /**
     * The no-argument constructor lets Gson run the field initialisers, so missing keys get these
     * defaults.
     */
    public V1RfidProfile() {
    }
}
