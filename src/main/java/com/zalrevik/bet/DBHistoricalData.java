/*
 * Plain copy of the CHistoricalData fields, without JSON bindings.
 */
package com.zalrevik.bet;

public class DBHistoricalData {

    public int id;
    public int status;
    public String weeklySuccessRate;
    public String weeklySuccessDate;
    public String weeklySuccessPips;
    public String generalSuccessRate;

}
