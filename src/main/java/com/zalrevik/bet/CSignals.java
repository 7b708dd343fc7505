/*
 * Gson model for one tip from the server, with each field bound to a JSON key through
 * @SerializedName. Flags such as isToday and isHidden arrive as ints rather than booleans, and
 * date stays an unparsed string.
 */
package com.zalrevik.bet;

import com.google.gson.annotations.SerializedName;

public class CSignals {

    @SerializedName("id")
    public int id;

    @SerializedName("status")
    public int status;

    @SerializedName("date")
    public String date;

    @SerializedName("isToday")
    public int isToday;

    @SerializedName("teams")
    public String teams;

    @SerializedName("location")
    public String location;

    @SerializedName("league")
    public String league;

    @SerializedName("result")
    public String result;

    @SerializedName("explanation")
    public String explanation;

    @SerializedName("rate")
    public String rate;

    @SerializedName("isHidden")
    public int isHidden;

}
