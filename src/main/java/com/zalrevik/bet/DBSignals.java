/*
 * Row model for the signals list, holding the CSignals fields plus the header data that
 * AdapterListSignals reads.
 */
package com.zalrevik.bet;

public class DBSignals{

    public int id;
    public int status;
    public String date;
    public int isToday;
    public String teams;
    public String location;
    public String league;
    public String result;
    public String explanation;
    public String rate;
    public int isHidden;
    /**
     * Header rows use only isHeader, date2 and isTop; tip rows built with the no-argument
     * constructor leave isHeader false.
     */
    public boolean isHeader;
    public String date2;
    public boolean isTop;

    /**
     * Builds a header row; tip rows use the empty constructor and have their fields assigned
     * directly.
     */
    public DBSignals(boolean isHeader, String date2, boolean isTop){

        this.isHeader = isHeader;
        this.date2 = date2;
        this.isTop = isTop;

    }

    public DBSignals(){}
}
