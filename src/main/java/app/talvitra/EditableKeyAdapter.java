/*
 * Shows an editable list of key strings in a RecyclerView, one swipe-reveal row per key, and lets
 * rows be reordered by dragging through the move contract it implements. The adapter works on its
 * own copy of the list given at construction. add, clear and onRowMoved change only that copy, and
 * getKeyList hands it back. Each bound row takes its title from its position and its text from the
 * list. Its drag, click and delete listeners are built from this adapter together with the holder
 * or the position.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;
import com.drametix.tagaccess2.ui.setting.editing.ViewBinderHelper;

import java.util.ArrayList;
import java.util.List;

import app.resources2.DrawableIds;
import app.resources2.LayoutIds;

public class EditableKeyAdapter extends RecyclerView.Adapter implements ItemMoveCallback.FormattingViewHolderItemTouchHelperContract {

    public final MainActivity activity;
    public final ListItemDragCallback dragCallback;
    public final ArrayList<String> keyList;
    public final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

    public EditableKeyAdapter(MainActivity activity, List<String> keyList, ListItemDragCallback dragCallback) {
        this.activity = activity;
        // Copying the list keeps the caller's list untouched by later add, clear and swap calls
        // made here.
        this.keyList = new ArrayList<>(keyList);
        this.dragCallback = dragCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_swipe_reveal, parent, false);
        return new TalviTraViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TalviTraViewHolder) {
            TalviTraViewHolder vh = (TalviTraViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = vh.mainLayout.getLayoutParams();
            // Sets the main layout to the full display width in pixels, so each row spans the
            // screen whatever width the inflated layout declares.
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            vh.mainLayout.setLayoutParams(layoutParams);

            // Bind swipe
            viewBinderHelper.setOpenOnlyOne(true);
            // Swipe state is bound under the row position as text, so position 0 binds under "0".
            viewBinderHelper.bind(vh.swipeLayout, String.valueOf(position));

            // Set title
            vh.titleText.setText("Key " + (position + 1) + " Setting");
            // Titles are one-based, so position 0 shows "Key 1 Setting". The content line shows
            // the key string itself.
            vh.contentText.setText(keyList.get(position));
            vh.enableSwitch.setVisibility(View.GONE);

            Drawable dragIcon = MainActivity.getInstance().getDrawable(DrawableIds.data_editing_drag);
                vh.dragImage.setImageDrawable(dragIcon);
                // The drag handle's listener is built from the holder, not from a position number
                // fixed at bind time.
                vh.dragImage.setOnTouchListener(new DragTouchListener(EditableKeyAdapter.this, holder, 2));

                // The row click and delete listeners capture the position of this bind. This is
                // why onRowMoved rebinds the rows it touches.
                vh.mainLayout.setOnClickListener(new ActionClickListener2(EditableKeyAdapter.this, position, 4));

            vh.deleteButton.setOnClickListener(new RowClickListener(EditableKeyAdapter.this, vh, position, 2));
        }
    }

    @Override
    public int getItemCount() {
        return keyList.size();
    }

    public List<String> getKeyList() {
        return keyList;
    }

    public void add(String key) {
        keyList.add(key);
        // Appending sends a full data change, so every visible row is rebound and renumbered.
        notifyDataSetChanged();
    }

    public void clear() {
        keyList.clear();
        notifyDataSetChanged();
    }

    // Drag to move row

    @Override
    public void onRowSelected(TalviTraViewHolder viewHolder) {
    }

    @Override
    public void onRowClear(TalviTraViewHolder viewHolder) {
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // Animates the move, swaps the two entries in keyList, then rebinds both positions so
        // their titles and captured positions match their new slots. For example, moving from 2 to
        // 3 swaps the keys at indexes 2 and 3 and redraws the rows titled Key 3 and Key 4.
        notifyItemMoved(fromPosition, toPosition);
        java.util.Collections.swap(keyList, fromPosition, toPosition);
        notifyItemChanged(fromPosition);
        notifyItemChanged(toPosition);
    }
}
