package com.drametix.tagaccess2.ui.setting.editing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ui.binding.SwipeRevealRowBinding;

/**
 * View holder of the swipe-to-delete rows (row_swipe_reveal) shared by the data editing lists:
 * profiles, symbologies, rules, actions and keyboard keys.
 */
public class TalviTraViewHolder extends RecyclerView.ViewHolder {
    public final SwipeRevealLayout swipeLayout;
    /** The front layer that slides; adapters size it to the screen width. */
    public final LinearLayout mainLayout;
    /** The clickable content of the front layer. */
    public final LinearLayout itemLayout;
    public final ImageView dragImage;
    public final TextView titleText;
    public final TextView contentText;
    public final Switch enableSwitch;
    public final MaterialButton deleteButton;

    public TalviTraViewHolder(View itemView) {
        super(itemView);
        SwipeRevealRowBinding binding = SwipeRevealRowBinding.bind(itemView);
        swipeLayout = binding.swipeRevealLayout;
        mainLayout = binding.layoutDetail;
        itemLayout = binding.itemContainer;
        dragImage = binding.itemIcon;
        titleText = binding.itemTitle;
        contentText = binding.itemSummary;
        enableSwitch = binding.itemSwitch;
        deleteButton = binding.btnDelete;
    }
}
