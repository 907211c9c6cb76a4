package com.drametix.tagaccess2.ui.setting.editing;

import androidx.recyclerview.widget.RecyclerView;

/** Implemented by the list screens: a row's drag handle asks its screen to start dragging the row. */
public interface ListItemDragCallback {
    void requestDrag(RecyclerView.ViewHolder viewHolder);
}
