/*
 * Feeds a RecyclerView chat thread from a list of Message objects, picking one of five row kinds:
 * own text, own image, other-side text, other-side image and call history. getItemViewType sorts
 * each message into a kind, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder sorts the same message again with its own codes 0 to 4 before casting the
 * holder. Both sortings must stay in step or the cast fails. Every kind shows a day header when
 * its date string differs from the previous message's. Image rows load a thumbnail or a PDF icon
 * through Glide and open a viewer on tap.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.api.Model.Message;
import com.api.Model.ModelMessageType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.common.App;
import com.ralmebex.ActDetailImage;
import com.ralmebex.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, not copied. getItemCount and the day-header check read it live, so
     * changes to the caller's list are seen once the adapter is notified.
     */
    private ArrayList<Message> dataSet;
    Context mContext;
    /**
     * Size of the list at construction time only; it is not updated when the list changes, and
     * getItemCount does not use it.
     */
    int total_types;
    private final String TAG = MessageAdapter.class.getSimpleName();
    /**
     * The context is kept for Glide requests, resource lookups, starting activities and the
     * holders' font setup.
     */
    public MessageAdapter(ArrayList<Message> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();

    }
    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Create a new view.
        switch (viewType) {
            // Each case pairs one view-type constant from getItemViewType with its layout and
            // holder class. The holder's view lookups depend on the ids in that specific layout.
            case ModelMessageType.TEXT_MY_MESSAGE:
                View v0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_chat_room_chatting_my, parent, false);
                return new MessageAdapter.TextMyMessageViewHolder(v0);
            case ModelMessageType.TEXT_OTHER_MESSAGE:
                View v1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_chat_room_chatting_other, parent, false);
                return new MessageAdapter.TextOTHERMessageViewHolder(v1);
            case ModelMessageType.IMAGE_MY_MESSAGE:
                View v2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_chat_room_chatting_my_image, parent, false);
                return new MessageAdapter.ImageMyMessageViewHolder(v2);
            case ModelMessageType.IMAGE_OTHER_MESSAGE:
                View v3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_chat_room_chatting_other_image, parent, false);
                return new MessageAdapter.ImageOTHERMessageViewHolder(v3);
            case ModelMessageType.CALL_MESSAGE:
                View v4 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_chat_room_chatting_call_history, parent, false);
                return new MessageAdapter.CallMessageViewHolder(v4);
        }
        // Reached only for a view type not listed above, which getItemViewType never produces
        // because it only assigns the five listed constants.
        return null;
    }
    @Override
    public int getItemViewType(int position) {
        // A message with a call status is call history. Anything else not matched below falls
        // back to 0, the my-text layout. That includes a message from the other side whose type
        // is neither "Image" nor "Text".
        int type = ModelMessageType.TEXT_MY_MESSAGE;
        Message object = dataSet.get(position);
        // The call-status check comes first, so a message with a non-empty call status is shown as
        // call history whatever its isMine flag or type.
        if(!TextUtils.isEmpty(object.getCallStatus())){
            type = ModelMessageType.CALL_MESSAGE;
        }else if(object.isMine){
            // Type names are compared case-sensitively, so a type of "image" or "text" does not
            // match these branches.
            if(object.getType().equals("Image")){
                type = ModelMessageType.IMAGE_MY_MESSAGE;
            }
        }else {
            if(object.getType().equals("Image")){
                type = ModelMessageType.IMAGE_OTHER_MESSAGE;
            }else if(object.getType().equals("Text")){
                type = ModelMessageType.TEXT_OTHER_MESSAGE;
            }
        }
        return type;
    }
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding codes: 0 my text, 1 my image, 2 other text, 3 other image, 4 call history
        int type = 0;
        // Same decision tree as getItemViewType, mapped to local codes. For example, a non-mine
        // message with type "Image" gives IMAGE_OTHER_MESSAGE there and 3 here, and its holder is
        // an ImageOTHERMessageViewHolder.
        Message obj = dataSet.get(position);
        if(!TextUtils.isEmpty(obj.getCallStatus())){
            type = 4;
        }else if(obj.isMine){
            if(obj.getType().equals("Image")){
                type = 1;
            }
        }else {
            if(obj.getType().equals("Image")){
                type = 3;
            }else if(obj.getType().equals("Text")){
                type = 2;
            }
        }
        Log.d(TAG, "onBindViewHolder: type: "+type);
        // Each case casts holder to the class onCreateViewHolder built for the matching view type;
        // if the two sortings disagreed, the cast would throw ClassCastException.
        switch (type) {
            case 0:
                ((TextMyMessageViewHolder)holder).txtMessage.setText(obj.message);

                // The first row always shows the day header. Later rows show it only when their
                // date string differs, ignoring case, from the row above: with dates Mon, Mon, Tue
                // the header appears at positions 0 and 2. It is hidden explicitly otherwise
                // because a recycled holder may still be showing it. Only this layout has the
                // llDate wrapper, which is toggled together with tvDay.
                if (position == 0) {
                    ((TextMyMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                    ((TextMyMessageViewHolder)holder).llDate.setVisibility(View.VISIBLE);
                    ((TextMyMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                } else {
                    // An exception from the comparison, such as one caused by a null date, is only
                    // printed, and binding carries on.
                    try{
                        if (!obj.getStrDate().equalsIgnoreCase(dataSet.get(position - 1).getStrDate())) {
                            ((TextMyMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                            ((TextMyMessageViewHolder)holder).llDate.setVisibility(View.VISIBLE);
                            ((TextMyMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                        } else {
                            ((TextMyMessageViewHolder)holder).tvDay.setVisibility(View.GONE);
                            ((TextMyMessageViewHolder)holder).llDate.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            case 2:
                // The avatar is requested only for a non-empty image URL, with user_ph1 shown
                // while it loads and when loading fails.
                if(!TextUtils.isEmpty(obj.getStrFromImage())){
                    Glide.with(mContext).load(obj.getStrFromImage()).placeholder(R.drawable.user_ph1).error(R.drawable.user_ph1).into(((TextOTHERMessageViewHolder)holder).userimage);

                }
                ((TextOTHERMessageViewHolder)holder).txtMessage.setText(obj.message);
                // Same day-header rule as the own-text row, but without an llDate wrapper.
                if (position == 0) {
                    ((TextOTHERMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                    ((TextOTHERMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                } else {
                    try{
                        if (!obj.getStrDate().equalsIgnoreCase(dataSet.get(position - 1).getStrDate())) {
                            ((TextOTHERMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                            ((TextOTHERMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                        } else {
                            ((TextOTHERMessageViewHolder)holder).tvDay.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
            case 1:
                if (position == 0) {
                    ((ImageMyMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                    ((ImageMyMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                } else {
                    try{
                        if (!obj.getStrDate().equalsIgnoreCase(dataSet.get(position - 1).getStrDate())) {
                            ((ImageMyMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                            ((ImageMyMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                        } else {
                            ((ImageMyMessageViewHolder)holder).tvDay.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // The suffix from the last dot decides the preview. "scan.PDF" gives ".PDF", which
                // matches case-insensitively and shows the bundled ic_pdf drawable. "photo.jpg"
                // gives ".jpg", so the filename itself is loaded as an image URL. With an empty
                // filename nothing is loaded.
                if(!TextUtils.isEmpty(obj.getFilename())){
                    String extension = obj.getFilename().substring(obj.getFilename().lastIndexOf("."));
                    if(extension != null && extension.equalsIgnoreCase(".pdf")){
                        Glide.with(mContext).load(R.drawable.ic_pdf).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ImageMyMessageViewHolder)holder).txtMessages);
                    }else{
                        Glide.with(mContext).load(obj.getFilename()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ImageMyMessageViewHolder)holder).txtMessages);
                    }
                }
                ((ImageMyMessageViewHolder)holder).txtMessages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is replaced on every bind and captures this position's
                        // message, so a recycled view opens the file of the message it currently
                        // shows. An empty filename makes the tap do nothing.
                        String url = obj.getFilename();
                        if(TextUtils.isEmpty(url)) return;
                        String extension = url.substring(url.lastIndexOf("."));
                        // A PDF is handed to whichever app handles ACTION_VIEW for that URL.
                        // Anything else opens ActDetailImage with a one-item photosList and
                        // starting position 0.
                        if(extension != null && extension.equalsIgnoreCase(".pdf")){
                            if(url != null && url.length() > 0){
                                Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                mContext.startActivity(myIntent);
                            }
                        }else{
                            ArrayList<String> photosList = new ArrayList<>();
                            photosList.add(obj.getFilename());
                            Intent i = new Intent(mContext, ActDetailImage.class);
                            i.putStringArrayListExtra("photosList", photosList);
                            i.putExtra("position", 0);
                            mContext.startActivity(i);
                        }
                    }
                });
                break;
            case 3:
                if(!TextUtils.isEmpty(obj.getStrFromImage())){
                    Glide.with(mContext).load(obj.getStrFromImage()).placeholder(R.drawable.user_ph1).error(R.drawable.user_ph1).into(((ImageOTHERMessageViewHolder)holder).userimage);
                }
                if (position == 0) {
                    ((ImageOTHERMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                    ((ImageOTHERMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                } else {
                    try{
                        if (!obj.getStrDate().equalsIgnoreCase(dataSet.get(position - 1).getStrDate())) {
                            ((ImageOTHERMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                            ((ImageOTHERMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                        } else {
                            ((ImageOTHERMessageViewHolder)holder).tvDay.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                // Same preview rule as the own-image row, with the filename logged first.
                if(!TextUtils.isEmpty(obj.getFilename())){
                    Log.d(TAG, "onBindViewHolder: obj.getFilename(): "+obj.getFilename());

                    String extension = obj.getFilename().substring(obj.getFilename().lastIndexOf("."));
                    if(extension != null && extension.equalsIgnoreCase(".pdf")){
                        Glide.with(mContext).load(R.drawable.ic_pdf).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ImageOTHERMessageViewHolder)holder).txtMessages);
                    }else{
                        Glide.with(mContext).load(obj.getFilename()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(((ImageOTHERMessageViewHolder)holder).txtMessages);
                    }

                }
                ((ImageOTHERMessageViewHolder)holder).txtMessages.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same tap handling as the own-image row.
                        String url = obj.getFilename();
                        if(TextUtils.isEmpty(url)) return;
                        String extension = url.substring(url.lastIndexOf("."));
                        if(extension != null && extension.equalsIgnoreCase(".pdf")){
                            if(url != null && url.length() > 0){
                                Intent myIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                                mContext.startActivity(myIntent);
                            }
                        }else{
                            ArrayList<String> photosList = new ArrayList<>();
                            photosList.add(obj.getFilename());
                            Intent i = new Intent(mContext, ActDetailImage.class);
                            i.putStringArrayListExtra("photosList", photosList);
                            i.putExtra("position", 0);
                            mContext.startActivity(i);
                        }
                    }
                });
                break;
            case 4:
                ((CallMessageViewHolder)holder).tvMessage.setText(obj.message);
                // To reach this case the call status is non-empty. Only "Completed", in any letter
                // case, gets the normal call icon; any other status, for example "Missed", gets
                // the missed-call icon.
                if(obj.getCallStatus().equalsIgnoreCase("Completed")){
                    ((CallMessageViewHolder)holder).ivMissedCall.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_call_chat));
                }else {
                    ((CallMessageViewHolder)holder).ivMissedCall.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_missed_call));
                }


                // Day header follows the same rule as the other row kinds.
                if (position == 0) {
                    ((CallMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                    ((CallMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                } else {
                    try{
                        if (!obj.getStrDate().equalsIgnoreCase(dataSet.get(position - 1).getStrDate())) {
                            ((CallMessageViewHolder)holder).tvDay.setVisibility(View.VISIBLE);
                            ((CallMessageViewHolder)holder).tvDay.setText(obj.getStrDate());
                        } else {
                            ((CallMessageViewHolder)holder).tvDay.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Reads the live list size, so messages added to the list after construction are counted.
        return dataSet.size();
    }

    /**
     * The holders are inner classes so their constructors can reach mContext for App.fonts. Fonts
     * are applied once when a holder is created, not on each bind.
     */
    public class TextMyMessageViewHolder extends RecyclerView.ViewHolder{

        TextView txtMessage,tvDay;
        LinearLayout llDate;
        ImageView userimage;

        public TextMyMessageViewHolder(View itemView) {
            super(itemView);

            txtMessage = (TextView) itemView.findViewById(R.id.tv_message_detail);
            llDate = (LinearLayout) itemView.findViewById(R.id.llDate);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day_name);
            userimage = (CircleImageView)itemView.findViewById(R.id.imageView1);

            App.fonts.setTextMedium(mContext, txtMessage);
            App.fonts.setTextMedium(mContext, tvDay);
        }
    }
    public class TextOTHERMessageViewHolder extends RecyclerView.ViewHolder{

        TextView txtMessage,tvDay;
        ImageView userimage;

        public TextOTHERMessageViewHolder(View itemView) {
            super(itemView);

            txtMessage = (TextView) itemView.findViewById(R.id.tv_message_detail);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day_name);
            userimage = (CircleImageView)itemView.findViewById(R.id.imageView1);
            App.fonts.setTextMedium(mContext, txtMessage);
            App.fonts.setTextMedium(mContext, tvDay);
        }
    }
    public class ImageMyMessageViewHolder extends RecyclerView.ViewHolder{

        ImageView txtMessages,userimage;
        TextView tvDay;

        public ImageMyMessageViewHolder(View itemView) {
            super(itemView);
            txtMessages = (ImageView) itemView.findViewById(R.id.ivMessageImage);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day_name);
            userimage = (ImageView)itemView.findViewById(R.id.ivUserImage);
            App.fonts.setTextMedium(mContext, tvDay);
        }
    }
    public class ImageOTHERMessageViewHolder extends RecyclerView.ViewHolder{

        ImageView txtMessages,userimage;
        TextView tvDay;

        public ImageOTHERMessageViewHolder(View itemView) {
            super(itemView);
            // This layout exposes the picture under tv_message_detail, while the own-image holder
            // finds it under ivMessageImage in its own layout.
            txtMessages = (ImageView) itemView.findViewById(R.id.tv_message_detail);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day_name);
            userimage = (ImageView)itemView.findViewById(R.id.imageView1);
            App.fonts.setTextMedium(mContext, tvDay);
        }
    }

    /**
     * Call rows need only the day header, the message text and the status icon that
     * onBindViewHolder switches between the call and missed-call drawables.
     */
    public class CallMessageViewHolder extends RecyclerView.ViewHolder{

        TextView tvDay;
        TextView tvMessage;
        ImageView ivMissedCall;

        public CallMessageViewHolder(View itemView) {
            super(itemView);

            tvDay = (TextView) itemView.findViewById(R.id.tv_day_name);
            tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
            ivMissedCall = (ImageView) itemView.findViewById(R.id.ivMissedCall);

            App.fonts.setTextMedium(mContext, tvDay);
            App.fonts.setTextMedium(mContext, tvMessage);


        }
    }
}
