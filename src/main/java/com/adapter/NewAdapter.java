/*
 * Backs an animated expandable list of menu titles in a navigation drawer. Group rows show the
 * titles from groupItem, and only the group whose title matches App.itemMenu_DepartmentServices
 * shows an expand or collapse arrow. Every group reports the same children, the departments in
 * Childtem. Tapping a child opens SubDepartmentService with that department and closes the drawer
 * 600 ms later. The context passed in must be an Activity, since child views cast it to find the
 * drawer and to finish the screen.
 */
package com.adapter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.api.response.MainDepartmentResponse;
import com.common.AnimatedExpandableListView;
import com.common.App;
import com.ralmebex.R;
import com.ralmebex.SubDepartmentService;

import java.util.ArrayList;
import java.util.List;

public class NewAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    public Activity activity;
    public LinearLayout left_drawer;
    public DrawerLayout drawer;
    App app;
    String TAG = "NewAdapter";
    ComponentName componentInfo;
    /**
     * Filled by getRealChildView on each call and read later by the click handlers, so a tap sees
     * the task snapshot taken when the most recent child row was built.
     */
    List<ActivityManager.RunningTaskInfo> taskInfo;
    private LayoutInflater inflater;
    private final Context context;
    public ArrayList<String> groupItem;
    /**
     * Shared by all groups; child positions index straight into this list.
     */
    public ArrayList<MainDepartmentResponse.MainDeparment> Childtem = new ArrayList<>();

    public NewAdapter(Context context, ArrayList<String> groupItem, ArrayList<MainDepartmentResponse.MainDeparment> Childtem) {
        this.context=context;
        this.groupItem=groupItem;
        this.Childtem=Childtem;
        inflater = LayoutInflater.from(context);
        // The application object must be an App, or this cast throws.
        app=(App)context.getApplicationContext();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChild and getChildId return placeholders; child rows take their data straight from
        // Childtem by position instead.
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent){
        // A fresh row is inflated on every call and convertView is ignored, so child holders are
        // never reused.
        final ChildHolder holder;
        holder = new ChildHolder();
        convertView = inflater.inflate(R.layout.list_item_child, parent, false);
        holder.title = (TextView) convertView.findViewById(R.id.tvName);
        // The drawer views are looked up in the hosting Activity on each call so the click handler
        // can close the drawer.
        left_drawer =  ((Activity)context).findViewById(R.id.drawerview);
        drawer =  ((Activity)context).findViewById(R.id.my_drawer_layout);

        ActivityManager mngr = (ActivityManager)((Activity)context).getApplicationContext().getSystemService( Activity.ACTIVITY_SERVICE );

        // Only the top task is requested; its top activity later decides whether the current
        // screen is finished after navigating.
        taskInfo = mngr.getRunningTasks(1);

        App.showLog(TAG,"Current_Activity: "+taskInfo.get(0).topActivity.getClassName());

        componentInfo= taskInfo.get(0).topActivity;

        String topactivity =componentInfo.getPackageName();

        App.fonts.setTextRegular(context, holder.title);

        // The holder tag is overwritten straight away by the child position, so getTag on this
        // view returns an Integer.
        convertView.setTag(holder);
        holder.title.setText(Childtem.get(childPosition).dnm);
        convertView.setTag(childPosition);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the top activity is anything but KDAH_MainActivity, the current screen is
                // finished right after SubDepartmentService starts; from KDAH_MainActivity the
                // screen stays open. Both branches pass the department as a Serializable under
                // "departmentModel" and post the drawer close 600 ms later, closing only if the
                // drawer is still open.
                if (!taskInfo.get(0).topActivity.getClassName().equals("com.ralmebex.KDAH_MainActivity")) {
                    Intent i = new Intent(context, SubDepartmentService.class);
                    Bundle b=new Bundle();
                    b.putSerializable("departmentModel",Childtem.get(childPosition));
                    i.putExtras(b);
                    context.startActivity(i);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (drawer.isDrawerOpen(left_drawer)) {
                            drawer.closeDrawers();
                        }

                    }
                },600);

                    ((Activity)context).finish();

                } else {
                    Intent i = new Intent(context, SubDepartmentService.class);
                    Bundle b=new Bundle();
                    b.putSerializable("departmentModel",Childtem.get(childPosition));
                    i.putExtras(b);
                    context.startActivity(i);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (drawer.isDrawerOpen(left_drawer)) {
                                drawer.closeDrawers();
                            }
                        }
                    },600);
                }

            }
        });

        return convertView;
    }

    /**
     * The count ignores groupPosition: with 4 departments, every group reports 4 children, and a
     * null or empty list gives 0.
     */
    @Override
    public int getRealChildrenCount(int groupPosition) {

        try {
            if (Childtem != null && Childtem.size() > 0)
                return Childtem.size();
            else
                return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        final GroupHolder holder;

        // Group rows are recycled: a new view gets a GroupHolder stored as its tag, and a reused
        // view reads it back.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.list_item_group, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tvName);
            holder.mainlayout=(RelativeLayout)convertView.findViewById(R.id.mainlayout);
            holder.img_expand=(ImageView) convertView.findViewById(R.id.img_expand);
            App.fonts.setTextRegular(context, holder.title);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }


        holder.title.setText(groupItem.get(groupPosition));
        // The title match ignores case. Other groups hide the arrow explicitly because their view
        // may be a recycled one that showed it.
        if(groupItem.get(groupPosition).equalsIgnoreCase(App.itemMenu_DepartmentServices)){
            holder.img_expand.setVisibility(View.VISIBLE);
            if (isExpanded){
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.mipmap.collapse));
            }else {
                holder.img_expand.setImageDrawable(context.getResources().getDrawable(R.mipmap.expand));
            }
        }else {
            holder.img_expand.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * All ids are 0; hasStableIds returning false tells the list not to rely on them.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled(){
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition){
        return true;
    }

    /**
     * These two overrides only forward to the base class.
     */
    @Override
    public void onGroupCollapsed(int groupPosition)
    {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition)
    {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public Object getGroup(int i) {
        // Returns no group object; getGroupView reads titles from groupItem by position instead.
        return null;
    }

    private static class ChildHolder {
        TextView title;
        ImageView imagetitle;
    }

    private static class GroupHolder {
        TextView title;
        RelativeLayout mainlayout;
        ImageView img_expand;
    }
}
