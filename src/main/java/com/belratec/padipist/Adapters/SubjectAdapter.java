/*
 * Binds a list of Subject models to grid cells inflated from subject_cell. The RecyclerView asks
 * getItemCount for the size, creates a ViewHolder for each visible cell, and calls
 * onBindViewHolder to fill that holder's icon and title for a position. The adapter keeps the
 * caller's list by reference, so that list's size and order decide what the grid shows.
 */
package com.belratec.padipist.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belratec.padipist.Models.Subject;
import com.belratec.padipist.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The dashboard's subjects grid: each cell shows a subject's icon and title.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

    /**
     * Held by reference, not copied. After the caller changes it, the RecyclerView shows the
     * change only once it is told through a notify call, and a null list fails in getItemCount.
     */
    private ArrayList<Subject> mSubjects;
    /**
     * Used only by Glide, which ties each image load to this context's lifecycle.
     */
    private Context mContext;

    public SubjectAdapter(Context context, ArrayList<Subject> subjects) {
        mSubjects = subjects;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the parent's layout params apply
        // while the RecyclerView attaches the cell itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A recycled holder gets both views set again here, and into() on the same ImageView
        // replaces any earlier load aimed at it.
        Subject subject = mSubjects.get(position);
        Glide.with(mContext)
                .asBitmap()
                .load(subject.getIcon())
                .into(holder.icon);
        holder.title.setText(subject.getTitle());
    }

    @Override
    public int getItemCount() {
        return mSubjects.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so later binds avoid searching the view tree again.
            icon = itemView.findViewById(R.id.subjectIcon);
            title = itemView.findViewById(R.id.subjectTitle);
        }
    }
}
