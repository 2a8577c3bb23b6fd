/*
 * Binds Liveclass rows into cards and decides what a tap on a card does. onCreateViewHolder
 * inflates each cell and attaches one click listener per holder, which finds the row by its
 * current adapter position. Rows whose premium value is "off" get a dialog leading to
 * PaymentActivity. Rows with "on" are checked by status, and only a "running" one opens
 * ZoomActivity with its meeting number and password. onBindViewHolder fills the text fields, loads
 * a fixed image with Glide, and colours the card by position in a repeating cycle of three.
 */
package com.belratec.padipist.initsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.belratec.padipist.R;
import com.belratec.padipist.payment.PaymentActivity;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveclassAdapter extends RecyclerView.Adapter<LiveclassAdapter.ViewHolder> implements Serializable {

    private static final String TAG="LiveAdapter";

    /**
     * The constructor replaces this empty list with the reference it is given. The caller's list
     * is shared, not copied.
     */
    private ArrayList<Liveclass> mLiveclass = new ArrayList<>();
    /**
     * LiveclassActivity passes the application context here, so every activity started through it
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * The card of the cell being bound, which onBindViewHolder colours by position.
     */
    private MaterialCardView liveCardViewList;


    public LiveclassAdapter(Context context, ArrayList<Liveclass> liveclasses) {
        mLiveclass = liveclasses;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveclass_cell, parent, false);

        liveCardViewList = view.findViewById(R.id.liveCardView);

        final ViewHolder holder = new ViewHolder(view);
        holder.itemView.setOnClickListener(view1 -> {
            // The position is read at click time because a recycled holder shows different rows
            // over its life. NO_POSITION means the row was removed or the data changed before the
            // next layout, so the tap is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Liveclass liveclass = mLiveclass.get(position);
            // A premium value other than "off" or "on" matches neither branch, so the tap does
            // nothing.
            if (liveclass.getPremium().equals("off")){
                // The dialog uses the clicked view's context, not mContext. The view comes from
                // the RecyclerView's parent, so its context belongs to the activity, and a dialog
                // needs an activity window to show.
                LayoutInflater inflater = LayoutInflater.from(view1.getContext());
                View promptView = inflater.inflate(R.layout.goto_payment_prompt, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(view1.getContext());
                alertDialogBuilder.setView(promptView);

                alertDialogBuilder.setCancelable(true)
                        .setPositiveButton("Go to payment", (dialog, i) -> {
                            try{
                                Intent intent = new Intent(mContext, PaymentActivity.class);
                                // NEW_TASK is needed because mContext can be the application
                                // context. CLEAR_TOP means that if a PaymentActivity is already in
                                // the task, the activities above it are removed and it comes to
                                // the front.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mContext.startActivity(intent);
                            }
                            catch (Exception e){
                                Log.e("Exception", e.toString() + "@");
                            }
                        })
                        .setNegativeButton("Cancel", (dialog, i) -> {
                            try{
                                dialog.cancel();
                            }
                            catch (Exception e){
                                Log.e("Exception----", e.toString() + "@");
                            }

                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
            else if (liveclass.getPremium().equals("on")){
                // Status is compared exactly. "expire" shows a toast, "running" opens the meeting,
                // and any other value is reported as not yet started.
                if(liveclass.getStatus().equals("expire"))
                {
                    Toast.makeText(mContext, "Meeting expired..", Toast.LENGTH_SHORT).show();
                }
                else if (liveclass.getStatus().equals("running"))
                {
                    // The meeting number and password are sent as extras named meetingNo and
                    // meetingPassword, and ZoomActivity reads them under those keys.
                    mContext.startActivity(new Intent(mContext, ZoomActivity.class)
                            .putExtra("meetingNo", liveclass.getZoom_id())
                            .putExtra("meetingPassword", liveclass.getPassword())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    );
                }
                else {
                    Toast.makeText(mContext, "Meeting not yet started..", Toast.LENGTH_SHORT).show();
                }

            }

        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Liveclass liveclass = mLiveclass.get(position);

        String imgUrl ="https://bizbehindsports.com/wp-content/uploads/2020/04/Live-Video-Beats-VOD-Hands-Down-in-Per-Play-Viewing-Time.jpg";
        // Every row loads the same fixed image. Glide cancels an earlier load into the same
        // ImageView, so a recycled cell does not show a late result from its previous row.
        Glide.with(mContext)
                .asBitmap()
                .load(imgUrl)
                .into(holder.image);
        // Prefixing with "" makes every field a String. Non-text values therefore show as text,
        // and a null field shows as the word null.
        holder.liveTitle.setText("" + liveclass.getTitle());
        holder.liveSubject.setText("" + liveclass.getSubject());
        holder.liveFrom.setText("" + liveclass.getFromTime());
        holder.liveTo.setText("" + liveclass.getToTime());
        holder.liveStatus.setText("" + liveclass.getStatus());
        // The card field is shared by all cells, so it is pointed at this holder's card on every
        // bind. Without this, the colour below would go to whichever card was stored last.
        liveCardViewList = holder.itemView.findViewById(R.id.liveCardView);
        applyLiveCardViewBackgroundColor(position);
    }
    /**
     * Colours repeat in cycles of three positions. Position 0 gives (0+1)%3=1 and (0+2)%3=2, so
     * #594CF5. Position 1 gives (1+2)%3=0, so #F65053. Position 2 gives (2+1)%3=0, so #29D0A8.
     * Position 3 starts the cycle again.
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
        // This reads the shared list, so rows the caller adds or removes are reflected only after
        // the adapter is notified of the change.
        return mLiveclass.size();
    }


    /**
     * Child views are looked up once when a cell is created, so each bind reuses the references
     * instead of searching the view tree again.
     */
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
