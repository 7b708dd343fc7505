/*
 * Plain holder with the same fields as CAnalysis, without JSON annotations.
 */
package com.zalrevik.bet;

public class DBAnalysis {

    public int id;
    public String title;
    public String analysis;

}
