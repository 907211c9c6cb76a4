/*
 * Keeps a row's icon and title views, looked up by id once when the holder is created, so binding
 * can set them directly.
 */
package app.talvitra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ViewIdentifiers;

public final class IconTitleViewHolder extends RecyclerView.ViewHolder {

    public final ImageView iconView;
    public final TextView titleView;

    public IconTitleViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ViewIdentifiers.icon);
        titleView = itemView.findViewById(ViewIdentifiers.title);
    }
}
