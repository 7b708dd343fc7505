/*
 * Gson model for an analysis entry; each field maps to the JSON key named in its annotation.
 */
package com.zalrevik.bet;

import com.google.gson.annotations.SerializedName;

public class CAnalysis {

    @SerializedName("id")
    public int id;

    @SerializedName("title")
    public String title;

    @SerializedName("analysis")
    public String analysis;

}
