/*
 * Shows the apps chosen for association, one row per entry in selectedList, so the row count
 * follows that list. Each row looks up the ResolveInfo in apps whose activity name equals the
 * entry's file, then shows its label, package name and icon. Each row's delete image gets an
 * ActionClickListener2 with action 1, which removes that entry from the same list and refreshes.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.TitleTextView;

import java.util.List;

import app.config2.AssociatedApp;
import app.resources2.LayoutIds;
import app.ui.binding.AppAssociateRowBinding;

/**
 * 应用关联列表适配器（已选应用），显示已关联的应用列表，支持删除操作。
 */
public class AppAssociateAdapter extends RecyclerView.Adapter {

    public final MainActivity activity;
    public final PackageManager packageManager;
    /**
     * Installed activities, used only as a lookup table while binding rows.
     */
    public final List apps;
    /**
     * Stored as given, with no copy, so removals made through getSelectedList and any changes by
     * the caller show up here.
     */
    public final List selectedList;
    public AppAssociateAdapter(MainActivity activity, List<ResolveInfo> apps, List<AssociatedApp> selectedList) {
        this.activity = activity;
        this.selectedList = selectedList;
        // Cached once and used to load each row's label and icon.
        this.packageManager = activity.getPackageManager();
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return this.selectedList.size();
    }

    public List<AssociatedApp> getSelectedList() {
        return this.selectedList;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppAssociateViewHolder) {
            AppAssociateViewHolder viewHolder = (AppAssociateViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
            // Makes the row exactly as wide as the screen in pixels.
            layoutParams.width = this.activity.getResources().getDisplayMetrics().widthPixels;
            viewHolder.container.setLayoutParams(layoutParams);
            // Linear search; the first ResolveInfo whose activityInfo.name equals the entry's file
            // fills the row, then the loop stops. If none matches, the row's title and icon are
            // left as they were.
            for (ResolveInfo info : (List<ResolveInfo>) this.apps) {
                if (!((AssociatedApp) this.selectedList.get(position)).file.equals(info.activityInfo.name)) {
                    continue;
                }
                String label = info.loadLabel(this.packageManager).toString();
                String packageName = info.activityInfo.packageName;
                Drawable drawable = info.loadIcon(this.packageManager);
                TitleTextView titleTextView = viewHolder.title;
                titleTextView.Title().setText(label);
                titleTextView.Subtitle().setText(packageName);
                ImageView imageView = viewHolder.icon;
                imageView.setImageDrawable(drawable);
                break;
            }
            // A new listener is made on every bind so it carries the row's current position.
            viewHolder.row.setOnClickListener(
                    new ActionClickListener2(this, position, 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Inflated with attachToRoot false so the row gets the parent's layout params while
        // RecyclerView adds it itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_app_associate, parent, false);
        return new AppAssociateViewHolder(row);
    }

    public static class AppAssociateViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView icon;
        public final TitleTextView title;
        /**
         * Holds the delete image from the row layout.
         */
        public final ImageView row;



        public AppAssociateViewHolder(View view) {
            super(view);
            AppAssociateRowBinding binding = AppAssociateRowBinding.bind(view);
            this.container = binding.layoutApp;
            this.icon = binding.imageApp;
            this.title = binding.textApp;
            this.row = binding.imageDelete;
            // The row layout is shared with AppFilterAdapter; this list only deletes, so the
            // checkbox is hidden there and the delete image here stays visible.
            binding.checkBox.setVisibility(View.GONE);
        }



    }
}
