/*
 * Holds one subscription menu entry: an id, a display name and its SKU ids. GetDataSource builds a
 * new fixed list of five menus, each with three SKUs. GetByMenuId scans that list for a matching
 * id. Every call creates new MenuItem objects, so changes to a returned item do not reach later
 * lookups.
 */
package com.zalrevik.bet.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuItem {
    private String menuName;
    private int menuId;
    /**
     * Lists built by Arrays.asList are fixed size, and add or remove on them throws
     * UnsupportedOperationException.
     */
    private List<String> skuList;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }


    public MenuItem(String menuName, int menuId,List<String> skuList) {
        this.menuName = menuName;
        this.menuId = menuId;
        this.skuList = skuList;
    }

    /**
     * Ids run from 0 to 4 in list order, so for this data the index equals the id.
     */
    public static List<MenuItem> GetDataSource(){
        List<MenuItem> data = new ArrayList<>();

        MenuItem mnu = new MenuItem("Special VIP",0, Arrays.asList("sku_special_tip_month_1","sku_special_tip_month_3","sku_special_tip_month_6"));
        data.add(mnu);

        mnu = new MenuItem("Golden VIP",1,Arrays.asList("sku_golden_tip_month_1","sku_golden_tip_month_3","sku_golden_tip_month_6"));
        data.add(mnu);

        mnu = new MenuItem("+5 Odds VIP",2,Arrays.asList("sku_five_odds_tip_month_1","sku_five_odds_tip_month_3","sku_five_odds_tip_month_6"));
        data.add(mnu);

        mnu = new MenuItem("HT / FT VIP",3,Arrays.asList("sku_htft_month_1","sku_htft_month_3","sku_htft_month_6"));
        data.add(mnu);

        mnu = new MenuItem("Correct Score VIP",4,Arrays.asList("sku_correct_score_month_1","sku_orrect_score_month_3","sku_orrect_score_month_6"));
        data.add(mnu);

        return data;
    }

    /**
     * Linear search over a freshly built list. An unknown id such as 5 or -1 returns null, which
     * callers must handle.
     */
    public static MenuItem GetByMenuId(int menuId){

        for(MenuItem item :GetDataSource()){
            if(item.getMenuId() == menuId)
                return  item;
        }

        return  null;
    }
}
