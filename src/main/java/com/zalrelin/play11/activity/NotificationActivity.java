/*
 * Lists the user's notifications from one server request and sets a stored notification counter to
 * zero whenever the screen opens. onCreate writes 0 to "notificationCount" in the
 * NOTIFICATION_COUNT preferences, connects the adapter to the notifications list, and calls
 * loadNotifications. onResponse parses the "notification" array into that list and notifies the
 * adapter, which calls bindItem for each row. A row shows the notification's own image when it has
 * one, and otherwise the icon for its type.
 */
package com.zalrelin.play11.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity2;

import app.adapter.ItemRecyclerAdapter;
import app.util.ApiRequest2;

import com.zalrelin.play11.R;

import model.NotificationModel;
import model.UserSession2;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends BaseActivity2 implements ItemRecyclerAdapter.RecyclerItemBinder, ApiRequest2.ResponseListener
{
    private RecyclerView notificationList;
    private LinearLayout emptyNotificationLayout;
    ItemRecyclerAdapter notificationAdapter;
    /**
     * The adapter holds this list by reference, and onResponse appends to it.
     */
    ArrayList<NotificationModel> notifications = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // Opening this screen sets the stored count to 0; apply writes the change in the
        // background, without blocking onCreate.
        SharedPreferences sharedpreferences = getSharedPreferences("NOTIFICATION_COUNT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("notificationCount", 0);
        editor.apply();
        emptyNotificationLayout = (LinearLayout) findViewById(R.id.notification_ll_no_message);
        notificationList = (RecyclerView) findViewById(R.id.notificatio_recyle_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        notificationList.setLayoutManager(llm);
        // Resource id 0 is passed here; bindItem ignores it, so every row is bound the same way.
        notificationAdapter = new ItemRecyclerAdapter(notifications,  getApplicationContext(), R.layout.view_list_notification, this, 0);

        // Replaces the manager set just above. The orientation is unchanged because
        // LinearLayoutManager is vertical by default.
        notificationList.setLayoutManager(new LinearLayoutManager(NotificationActivity.this));
        notificationList.setHasFixedSize(true);

        notificationList.setAdapter(notificationAdapter);
        loadNotifications();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The home/up button acts like back; there is no break, so control then reaches the
            // superclass call below.
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void loadNotifications() {

        // Body such as user_id=42.
        String params = "user_id" + "=" + UserSession2.getInstance().getUserId();
        new ApiRequest2(this, "https://203.0.113.10/api/get_all_notification.php", 1, params, true, this).execute();

    }

    @Override
    public void bindItem(View view, final List list, int position, int resourceId) {

        final NotificationModel notification = (NotificationModel) list.get(position);

        TextView viewListTvTitle = (TextView) view.findViewById(R.id.list_notification_tv_title);
        viewListTvTitle.setText(notification.getTitle());
        ImageView imageType = (ImageView) view.findViewById(R.id.list_notification_img_type);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        // The large image is used only when the value is non-empty and is not the text "null",
        // which getString returns for a JSON null.
        if (!notification.getImage().equals("") && !(notification.getImage().length()<=0 || notification.getImage().equals("null")  )) {
            image.setVisibility(View.VISIBLE);
            imageType.setVisibility(View.GONE);
            // The catch covers exceptions thrown while the load is being set up; a failed download
            // falls back to the error drawable instead.
            try {
                Picasso.get()
                        .load(notification.getImage())
                        .error(R.drawable.placeholder_banner)
                        .fit()
                        .placeholder(R.drawable.placeholder_banner)
                        .into(image);
            } catch (Exception e) {
                image.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_banner));
            }
        }
        else
        {
            // Without its own image, the row loads the type icon into the small view and hides the
            // large one. Both visibilities are set every time because rows are recycled.
            imageType.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            try {
                Picasso.get()
                        .load(notification.getTypeIcon())
                        .error(R.drawable.notification)
                        .fit()
                        .placeholder(R.drawable.notification)
                        .into(imageType);
            } catch (Exception e) {
                imageType.setImageDrawable(getResources().getDrawable(R.drawable.notification));
            }
        }

        TextView viewListTvDescription = (TextView) view.findViewById(R.id.list_notification_tv_description);
        viewListTvDescription.setText(notification.getDescription());





        TextView viewListTvDate = (TextView) view.findViewById(R.id.list_notification_tv_date);
        viewListTvDate.setText(notification.getDate());

    }

    @Override
    public void onResponse(JSONObject serverResponse, int responseCode) {

        try {
            // A null response changes nothing, and the empty layout keeps the visibility set in
            // the layout file.
            if(serverResponse!=null){
                String status = serverResponse.getString("status");
                // getString throws if "message" is absent, which sends control to the catch before
                // any row is added.
                String message = serverResponse.getString("message");
                if(status.equalsIgnoreCase("200")){

                    // Hidden as soon as the status is 200, even when the array turns out to be
                    // empty.
                    emptyNotificationLayout.setVisibility(View.GONE);

                    JSONArray dataArray = serverResponse.getJSONArray("notification");

                    for(int i = 0; i < dataArray.length(); i++){
                        JSONObject data = dataArray.getJSONObject(i);

                        String mId = data.getString("id");
                        String mTitle = data.getString("title");
                        String mText = data.getString("message");
                        String mImage = data.getString("image");
                        // is_read must be numeric; getInt throws otherwise, which ends the loop
                        // and skips notifyDataSetChanged.
                        int is_read = data.getInt("is_read");
                        String mDt = data.getString("created_dt");
                        String mType = data.getString("type");
                        String mTypeIcon = data.getString("type_icon");

                        NotificationModel notification = new NotificationModel(mId, mTitle, mText, mDt, is_read, mImage, mType, mTypeIcon);
                        // New entries are appended after any already in the list.
                        notifications.add(notification);
                    }
                    notificationAdapter.notifyDataSetChanged();
                }else{
                    // Any status other than 200 shows the empty layout; rows already in the list
                    // stay.
                    emptyNotificationLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
        }
    }
}
