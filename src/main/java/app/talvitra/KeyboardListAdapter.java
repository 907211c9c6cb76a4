/*
 * Backs the character list shown by an input method service. It holds its own copy of the strings,
 * which update replaces before refreshing every row. Each row shows its string with placeholder
 * tokens turned into control characters. The click is passed to ClickActionListener with code 11,
 * along with this adapter and the row's holder.
 */
package app.talvitra;

import android.inputmethodservice.InputMethodService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.menu.Placeholder;
import app.resources2.LayoutIds;
import app.ui.binding.KeyboardItemBinding;
import app.ui.listener.ClickActionListener;

/**
 * 输入法键盘的字符列表适配器
 */
public class KeyboardListAdapter extends RecyclerView.Adapter {

    /**
     * Always a copy of the caller's list, made in the constructor and in update, so later changes
     * by the caller do not reach the rows.
     */
    public ArrayList items;
    public final InputMethodService service;

    public KeyboardListAdapter(InputMethodService service, List<String> items) {

        this.service = service;
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = this.items;
        // A null list counts as empty.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeyboardViewHolder) {
            KeyboardViewHolder viewHolder = (KeyboardViewHolder) holder;
            String item = (String) this.items.get(position);

            // Only the displayed text is converted; items keeps the placeholder tokens.
            String replace = item.replace(Placeholder.LF.toString(), "\r")
                            .replace(Placeholder.CR.toString(), "\n")
                            .replace(Placeholder.TAB.toString(), "\t");
            TextView textView = viewHolder.text;
            textView.setText(replace);
            // A new listener is made on every bind so it points at the current holder.
            viewHolder.text.setOnClickListener(
                    new ClickActionListener(11, this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_keyborad_list, viewGroup, false);
        return new KeyboardViewHolder(inflate);
    }

    public void update(ArrayList<String> arrayList) {
        // The full refresh is needed because the whole list is replaced and its size may change.
        this.items = new ArrayList<>(arrayList);
        notifyDataSetChanged();
    }

    public static class KeyboardViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;
        public KeyboardViewHolder(View view) {
            super(view);
            this.text = KeyboardItemBinding.bind(view).textView;
        }

    }
}
