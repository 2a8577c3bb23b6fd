/*
 * A second live-class adapter that binds the same Liveclass fields into liveclass_cell_dash cards.
 * It loads a fixed image with Glide and colours the cards in the same three-step position cycle.
 * Its click listener makes no premium or status check: tapping any row opens ZoomActivity with
 * that row's meeting number and password.
 */
package com.belratec.padipist.initsdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.belratec.padipist.R;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveclassAdapter_dash extends RecyclerView.Adapter<LiveclassAdapter_dash.ViewHolder> implements Serializable {

    private static final String TAG="LiveAdapter";

    private ArrayList<Liveclass> mLiveclass = new ArrayList<>();
    private Context mContext;
    private MaterialCardView liveCardViewList;


    public LiveclassAdapter_dash(Context context, ArrayList<Liveclass> liveclasses) {
        // The list reference is stored as given, so the adapter and the caller share one list.
        mLiveclass = liveclasses;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveclass_cell_dash, parent, false);

        // onBindViewHolder points this at the card it binds before colouring it.
        liveCardViewList = view.findViewById(R.id.liveCardView);

        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is found from the holder's current position at click time. NO_POSITION,
                // seen while a change is pending layout, drops the tap.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Liveclass liveclass = mLiveclass.get(position);
                // NEW_TASK lets the start succeed when mContext is not an activity. The extras use
                // the meetingNo and meetingPassword keys.
                mContext.startActivity(new Intent(mContext, ZoomActivity.class)
                        .putExtra("meetingNo", liveclass.getZoom_id())
                        .putExtra("meetingPassword", liveclass.getPassword())
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Liveclass liveclass = mLiveclass.get(position);

        String imgUrl ="https://bizbehindsports.com/wp-content/uploads/2020/04/Live-Video-Beats-VOD-Hands-Down-in-Per-Play-Viewing-Time.jpg";
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .into(holder.image);
        // Prefixing with "" turns each field into a String, so a null field is shown as the word
        // null.
        holder.liveTitle.setText("" + liveclass.getTitle());
        holder.liveSubject.setText("" + liveclass.getSubject());
        holder.liveFrom.setText("" + liveclass.getFromTime());
        holder.liveTo.setText("" + liveclass.getToTime());
        holder.liveStatus.setText("" + liveclass.getStatus());
        // The card field is shared by all cells, so it is re-pointed at this holder's card before
        // colouring. Otherwise the colour would land on the card stored last.
        liveCardViewList = holder.itemView.findViewById(R.id.liveCardView);
        applyLiveCardViewBackgroundColor(position);
    }
    /**
     * Position 0 gets #594CF5, 1 gets #F65053, 2 gets #29D0A8, and 3 starts over. For example, for
     * 4: (4+1)%3=2 and (4+2)%3=0, so #F65053.
     */
    private void applyLiveCardViewBackgroundColor(int position){
        if( (position+1) %3 == 0 ){
            //color #29D0A8
            liveCardViewList.setCardBackgroundColor(Color.parseColor("#29D0A8"));
        }
        else if( (position+2) % 3 == 0 ){
            //color #F65053
            liveCardViewList.setCardBackgroundColor(Color.parseColor("#F65053"));
        }
        else{
            //color #594CF5
            liveCardViewList.setCardBackgroundColor(Color.parseColor("#594CF5"));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so external changes show up only after the adapter is notified.
        return mLiveclass.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView image;
        TextView liveTitle;
        ImageView goToLiveclass;
        TextView liveSubject;
        TextView liveFrom;
        TextView liveTo;
        TextView liveStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.liveImageView);
            liveTitle = itemView.findViewById(R.id.liveTitle);
            goToLiveclass = itemView.findViewById(R.id.goToLiveclass);
            liveSubject = itemView.findViewById(R.id.liveSubject);
            liveFrom = itemView.findViewById(R.id.liveFrom);
            liveTo = itemView.findViewById(R.id.liveTo);
            liveStatus = itemView.findViewById(R.id.liveStatus);

         }
    }

}
