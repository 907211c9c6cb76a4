package app.itemclick;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a clickable list; a click on it reaches binding.owner (a ClickCallback) with the row's
 * position through ActionClickListener.
 */
public class ClickItemViewHolder extends RecyclerView.ViewHolder {

    public final ClickHolder binding;

    public ClickItemViewHolder(View itemView, ClickHolder binding) {
        super(itemView);
        this.binding = binding;
    }
}
