/*
 * Lists ModelRecycler meetings, one liveclass_list_item row per entry, showing meeting ID, meeting
 * number, password, title, subject, times and status. Each holder gets its click listener once, in
 * its constructor. On a tap it checks for an active network. If there is one, it opens
 * ZoomMeetingStart with the meeting ID, title and times read back from the row's TextViews; if
 * not, it shows a toast.
 */
package com.belratec.padipist.initsdk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belratec.padipist.R;

import java.util.ArrayList;

public class RetrofitAdapterStarter extends RecyclerView.Adapter<RetrofitAdapterStarter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<ModelRecycler> dataModelArrayList;
    Context cntx;

    public RetrofitAdapterStarter(Context ctxt, ArrayList<ModelRecycler> dataModelArrayList){

        // The inflater is created once from the given context and reused for every row.
        inflater = LayoutInflater.from(ctxt);
        this.dataModelArrayList = dataModelArrayList;
        this.cntx = ctxt;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.liveclass_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }



    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each field is read from the model at this position and written to the recycled holder's
        // views, replacing whatever row it showed before.
        holder.liveMeetingID.setText(dataModelArrayList.get(position).getMeeting_id());

        holder.liveZoomID.setText(dataModelArrayList.get(position).getZoom_id());
        holder.livePassoword.setText(dataModelArrayList.get(position).getPassword());
        holder.liveTitle.setText(dataModelArrayList.get(position).getTitle());
        // Only the subject is prefixed with "", which turns it into a String and shows a null
        // value as the word null.
        holder.liveSubject.setText("" + dataModelArrayList.get(position).getSubject());
        holder.liveFrom.setText(dataModelArrayList.get(position).getFromTime());
        holder.liveTo.setText(dataModelArrayList.get(position).getToTime());
        holder.liveStatus.setText(dataModelArrayList.get(position).getStatus());
    }



    @Override
    public int getItemCount() {
        return dataModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder  {

        TextView liveMeetingID;
        TextView liveZoomID;
        TextView livePassoword;
        TextView liveTitle;
        TextView liveSubject;
        TextView liveFrom;
        TextView liveTo;
        TextView liveStatus;


        public MyViewHolder(View itemView) {
            super(itemView);


            liveMeetingID = itemView.findViewById(R.id.liveMeetingID);
            liveZoomID = itemView.findViewById(R.id.liveZoomID);
            livePassoword = itemView.findViewById(R.id.livePassoword);
            liveTitle = itemView.findViewById(R.id.liveTitle);
            liveSubject = itemView.findViewById(R.id.liveSubject);
            liveFrom = itemView.findViewById(R.id.liveFrom);
            liveTo = itemView.findViewById(R.id.liveTo);
            liveStatus = itemView.findViewById(R.id.liveStatus);


            // The listener reads the TextViews at click time, not the list. A recycled holder
            // therefore sends whatever row it currently displays.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ConnectivityManager connectivityManager = (ConnectivityManager) cntx.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A network that is still connecting counts as connected. A null active
                        // network means there is none, which leads to the toast branch.
                        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

                        if (isConnected){
                            // Only the meeting ID, title and both times are sent. The meeting
                            // number, password, subject and status shown in the row are not passed
                            // on.
                            Intent intent = new Intent(view.getContext(), ZoomMeetingStart.class);
                            intent.putExtra("liveMeetingID", liveMeetingID.getText().toString());
                            intent.putExtra("liveTitle", liveTitle.getText().toString());
                            intent.putExtra("liveFrom", liveFrom.getText().toString());
                            intent.putExtra("liveTo", liveTo.getText().toString());
                            // NEW_TASK lets the activity start even when the view's context is not
                            // an activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                        else {
                            Toast.makeText(cntx,"Please connect to Network", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
