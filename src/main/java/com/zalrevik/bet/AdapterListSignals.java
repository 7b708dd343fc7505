/*
 * Feeds a ListView from a list of DBSignals. Header rows show a formatted day, and other rows show
 * a tip with its time and a result icon. getView inflates one of two layouts based on isHeader and
 * fills it on every call; ViewHolder is only a per-call holder. Because each position is its own
 * view type, a recycled view always comes back to the same position, so a header layout is never
 * reused for a tip row. parseDate and seperateTime reformat stored date strings and return the
 * input unchanged if parsing fails.
 */
package com.zalrevik.bet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterListSignals extends BaseAdapter {

    private Context context;
    private final ArrayList<DBSignals> values;

    public AdapterListSignals(Context context,  ArrayList<DBSignals> values) {

        this.context = context;
        this.values = values;

    }

    private static class ViewHolder {

        public TextView tvDay;
        public TextView tvTeams, tvExp, tvRate, tvLeague, tvHour;
        public ImageView ivResult;
        public LinearLayout llTop;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        // A fresh holder on each call with no tag lookup, so every bind repeats the findViewById
        // calls.
        ViewHolder viewHolder = new ViewHolder();

        // Inflation depends on isHeader at this position; reuse is correct only because each
        // position has its own view type.
        if(convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(values.get(position).isHeader){
                convertView = inflater.inflate(R.layout.list_view_header, null);
            }else{
                convertView = inflater.inflate(R.layout.list_view_signals, null);
            }

        }

        if(values.get(position).isHeader){

            viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tvListViewHeaderDate);
            viewHolder.tvDay.setText(parseDate(values.get(position).date2));
            viewHolder.llTop = (LinearLayout)convertView.findViewById(R.id.llListViewHeaderTop);

            // Headers flagged isTop hide the llTop section; other headers leave it as inflated.
            if(values.get(position).isTop){
                viewHolder.llTop.setVisibility(View.GONE);
            }

        }else{
            viewHolder.tvTeams = (TextView) convertView.findViewById(R.id.listViewItem_tvTeams);
            viewHolder.tvTeams.setText(values.get(position).teams);

            viewHolder.tvExp = (TextView) convertView.findViewById(R.id.listViewItem_tvExp);
            viewHolder.tvRate = (TextView) convertView.findViewById(R.id.listViewItem_tvRate);
            viewHolder.tvLeague = (TextView) convertView.findViewById(R.id.listViewItem_tvLeague);

            viewHolder.tvExp.setText(values.get(position).explanation);
            viewHolder.tvRate.setText(values.get(position).rate);
            viewHolder.tvLeague.setText(values.get(position).league);

            viewHolder.tvHour = (TextView) convertView.findViewById(R.id.listViewItem_tvHour);
            viewHolder.tvHour.setText(seperateTime(values.get(position).date));

            viewHolder.ivResult = (ImageView)convertView.findViewById(R.id.listViewItem_tvResult);

            // "ok" shows the success icon, "x" the failure icon, and any other value the waiting
            // icon.
            switch(values.get(position).result){

                case "ok" :
                    viewHolder.ivResult.setImageDrawable(context.getResources().getDrawable(R.drawable.iconok));
                    break;
                case "x" :
                    viewHolder.ivResult.setImageDrawable(context.getResources().getDrawable(R.drawable.iconx));
                    break;
                default:
                    viewHolder.ivResult.setImageDrawable(context.getResources().getDrawable(R.drawable.iconwaiting));
                    break;

            }

        }



        // The tag holds the row's DBSignals object, not the ViewHolder.
        convertView.setTag(values.get(position));

        return convertView;

    }

    /**
     * Turns "dd.MM.yyyy" into a day, the full month name in the default locale, a comma and the
     * year. Empty or unparseable input is returned unchanged.
     */
    private String parseDate(String date2) {

        String resultdate = date2;

        if(date2.equals("")){}
        else{

            SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy");
            Date d;
            try {

                d = inputFormat.parse(date2);
                SimpleDateFormat outputFormat  = new SimpleDateFormat("dd MMMM, yyyy");
                resultdate =  outputFormat.format(d);

            }catch(Exception exc){}

        }

        return  resultdate;

    }

    /**
     * Reads "HH:mm dd.MM.yyyy" and keeps only the "HH:mm" part, so the row shows just the time of
     * day. Empty or unparseable input is returned as is.
     */
    private String seperateTime(String date) {

        String resultdate = date;

        if(date.equals("")){}
        else{

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm dd.MM.yyyy");
            Date d;
            try {

                d = inputFormat.parse(date);
                SimpleDateFormat outputFormat  = new SimpleDateFormat("HH:mm");
                resultdate =  outputFormat.format(d);

            }catch(Exception exc){}

        }

        return  resultdate;

    }


    public int getCount() {
        return values.size();
    }

    /**
     * Always returns null, and getItemId always returns 0; the row object is available only
     * through the view tag set in getView.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // every row gets its own view type, so rows are never recycled across positions
        if(getCount() > 0){
            return getCount();
        }
        else {
            // With no rows, falls back to BaseAdapter's single type, since a ListView needs at
            // least one view type.
            return super.getViewTypeCount();
        }
    }

    /**
     * Pairs with getViewTypeCount so that each position is its own type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
