/*
 * Gson model for historical success statistics, with JSON keys bound explicitly through
 * @SerializedName, so fields can be renamed without changing the parsed keys. Rates, date and pips
 * arrive as strings.
 */
package com.zalrevik.bet;

import com.google.gson.annotations.SerializedName;

public class CHistoricalData {

    @SerializedName("id")
    public int id;

    @SerializedName("status")
    public int status;

    @SerializedName("weeklySuccessRate")
    public String weeklySuccessRate;

    @SerializedName("weeklySuccessDate")
    public String weeklySuccessDate;

    @SerializedName("weeklySuccessPips")
    public String weeklySuccessPips;

    @SerializedName("generalSuccessRate")
    public String generalSuccessRate;

}
