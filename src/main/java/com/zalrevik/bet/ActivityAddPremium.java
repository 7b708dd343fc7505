/*
 * Shows the subscription options for one menu entry and hands the SKU the user picks back to the
 * activity that opened this screen. onCreate makes the window fullscreen, inflates the layout and
 * points the info button at ActivityInformationPremium. When the intent carries extras, it takes
 * the title from MenuItem.GetDataSource() at "selectedIndex", rebuilds the SubscriptionItem list
 * and shows it through PaymentAdapter. Tapping an item sets RESULT_OK with "selectedVIP_SKU" and
 * finishes, so the caller sees the SKU only if it started this screen for a result.
 */
package com.zalrevik.bet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrevik.bet.adapter.PaymentAdapter;
import com.zalrevik.bet.entity.MenuItem;
import com.zalrevik.bet.entity.SubscriptionItem;

import java.util.ArrayList;

public class ActivityAddPremium extends Activity {
	
	TextView tvActivityMainTitle;
	RecyclerView rvVIPSubscriptions;
	
	Button btnActivityAddPremiumInfo;
	
	PaymentAdapter mAdapter;
	
	/**
	 * Position in MenuItem.GetDataSource(); it stays 0 when the intent has no extras.
	 */
	int selectedVIPMenuIndex = 0;
    MenuItem selectedMenu;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Utils.setFullscreen(this);
        setContentView(R.layout.activity_addpremium);
            

        tvActivityMainTitle = (TextView)findViewById(R.id.tvActivityMainTitle);
        rvVIPSubscriptions = (RecyclerView)findViewById(R.id.rvVIPSubscriptions);
        // These views are looked up after setContentView, because findViewById searches only the
        // layout that has already been inflated.
        btnActivityAddPremiumInfo = (Button)findViewById(R.id.btnActivityAddPremiumInfo);
        

        btnActivityAddPremiumInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(ActivityAddPremium.this, ActivityInformationPremium.class);
				startActivity(intent);
				
			}
		});
		
        Bundle extras = getIntent().getExtras();
        // With no extras, the title, the list and mAdapter are never set up, so only the layout
        // defaults and the info button are shown.
        if (extras != null) {
            // getInt gives 0 when "selectedIndex" is absent, so in that case the first menu entry
            // supplies the title.
            selectedVIPMenuIndex = extras.getInt("selectedIndex");
            selectedMenu = MenuItem.GetDataSource().get(selectedVIPMenuIndex);
            tvActivityMainTitle.setText(selectedMenu.getMenuName());



            // The list arrives as a serialized Object array, and each element is cast back to
            // SubscriptionItem. Callers that send no list (ActivityFree) get an empty one.
            Object[] extraObjects = extras.containsKey("dataSource") ? (Object[])extras.getSerializable("dataSource") : new Object[0];
            // The list is sized to the array and filled in array order, so 3 serialized items
            // become 3 rows in the same order.
            ArrayList<SubscriptionItem> dataSource = new ArrayList<SubscriptionItem>(extraObjects.length);
            for (int i=0;i<extraObjects.length;i++)
            {
                dataSource.add((SubscriptionItem)extraObjects[i]);
            }
            
            mAdapter = new PaymentAdapter(ActivityAddPremium.this, dataSource);
            

     		rvVIPSubscriptions.setAdapter(mAdapter);
     		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
     		// The RecyclerView lays out rows only once it has both an adapter and a layout
     		// manager; this one stacks the rows vertically.
     		rvVIPSubscriptions.setLayoutManager(layoutManager);

     		
     		mAdapter.setOnItemListener(new PaymentAdapter.OnItemClickListener() {
				
				@Override
				public void onItemClick(SubscriptionItem item) {
					Intent intent = new Intent();
		            // The SKU goes back under "selectedVIP_SKU", and finish() closes this screen
		            // so the caller's result callback receives it.
		            intent.putExtra("selectedVIP_SKU", item.getSkuNumber());
		            setResult(Activity.RESULT_OK, intent);
		            finish();
				}
			});

            
        }
        
        
    }
    
}
