/*
 * Adapts a list of SubscriptionItem rows for a RecyclerView, inflating each row from vip_row_item
 * and showing the item's trimmed name and price. Rows whose name contains "6 Months" get a red
 * bordered background and a visible advantage label. Clicks go to the listener given through
 * setOnItemListener. The list passed to the constructor is held by reference, so add and remove
 * change the caller's list and notify the view of each change.
 */
package com.zalrevik.bet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.bet.R;
import com.zalrevik.bet.entity.SubscriptionItem;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Same list object the constructor received; getItemCount treats null as empty.
     */
    private List<SubscriptionItem> mDataset;
    /**
     * May stay null; clicks are then ignored.
     */
    private PaymentAdapter.OnItemClickListener listener;
    private  Activity mActivity;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(SubscriptionItem item);
    }

    /**
     * Position must lie between 0 and the current size, as List.add requires.
     */
    public void add(int position, SubscriptionItem item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * The item must be in the list, because its index is found with equals first and that index is
     * then removed and notified.
     */
    public void remove(SubscriptionItem item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the row's four views once, so each bind reuses them instead of searching the view
     * tree again.
     */
    public class ViewHolderRow extends RecyclerView.ViewHolder {
        public TextView txtMenu;
        public TextView txtPrice;
        public LinearLayout llHolder;
        public TextView txtAdvantage;


        public ViewHolderRow(View v) {

            super(v);

            txtMenu = (TextView)v.findViewById(R.id.txtMenu);
            txtPrice = (TextView)v.findViewById(R.id.txtPrice);
            llHolder = (LinearLayout)v.findViewById(R.id.bordered);
            txtAdvantage = (TextView)v.findViewById(R.id.txtAdvantage);

        }

        /**
         * The listener is captured when the row is bound, so a later setOnItemListener call
         * reaches a row only after it is bound again.
         */
        public void bind(final SubscriptionItem item, final PaymentAdapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(item);
                }
            });
        }

    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException.
     */
    public PaymentAdapter(Context ctx,List<SubscriptionItem> myDataSet){
        this.mContext = ctx;
        mActivity = (Activity)mContext;
        mDataset = myDataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.vip_row_item, parent, false);
        RecyclerView.ViewHolder holder = new PaymentAdapter.ViewHolderRow(view);
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder only creates ViewHolderRow, so this test always passes here.
        if(holder instanceof PaymentAdapter.ViewHolderRow) {
            SubscriptionItem si = mDataset.get(position);
            PaymentAdapter.ViewHolderRow vh = (PaymentAdapter.ViewHolderRow) holder;
            vh.txtMenu.setText(si.getName().trim());
            vh.txtPrice.setText(si.getPrice().trim());

            // Tests the trimmed text shown, so a name like " 6 Months Gold " is highlighted.
            if(vh.txtMenu.getText().toString().contains("6 Months")){
                vh.llHolder.setBackground(mContext.getResources().getDrawable(R.drawable.llredboard));
                vh.txtAdvantage.setVisibility(View.VISIBLE);
            }
            else{
                // Recycled holders may still carry the highlight from an earlier row, so it is
                // cleared and the label is hidden.
                vh.llHolder.setBackground(null);
                vh.llHolder.setBackgroundColor(mContext.getResources().getColor(R.color.colorNewBackground));
                vh.txtAdvantage.setVisibility(View.GONE);
            }
            vh.bind(mDataset.get(position), listener);
        }
    }

    @Override
    public int getItemCount() {

        if(mDataset == null) {
            return 0;
        }
        return mDataset.size();
    }

    /**
     * Rows already on screen keep their old listener until they are bound again.
     */
    public void setOnItemListener(PaymentAdapter.OnItemClickListener listener){
        this.listener = listener;
    }
}
