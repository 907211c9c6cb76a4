/*
 * Root of the v1 formatting JSON: the "formatting" array becomes v1FormattingData entries, empty
 * when absent.
 */
package com.drametix.tagaccess2.config.v1;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class v1Formatting {
    @SerializedName("formatting")
    public List<v1FormattingData> formattingDataList = new ArrayList<>();

    public v1Formatting() {
    }
}
