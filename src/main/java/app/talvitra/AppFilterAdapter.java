/*
 * Lists the device's activities with a checkbox on each row, so the user can pick which ones to
 * associate. The full list apps is never changed. filteredApps is what the rows show, and
 * filterAppName rebuilds it and refreshes the view. Each checkbox shows whether selectedList holds
 * an AssociatedApp whose file equals the row's activity name. Its AppCheckListener adds or removes
 * that entry when the box is toggled.
 */
package app.talvitra;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.component.TitleTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.config2.AssociatedApp;
import app.resources2.LayoutIds;
import app.ui.binding.AppAssociateRowBinding;
import app.ui.click.ActionClickListener;

/**
 * 应用筛选列表适配器，显示设备上的应用列表，支持按名称筛选，供用户勾选要关联的应用。
 */
public class AppFilterAdapter extends RecyclerView.Adapter {

    public final List apps;
    /**
     * Not final, because an empty filter replaces it with a new copy of apps.
     */
    public ArrayList filteredApps;
    public final PackageManager packageManager;
    /**
     * Shared with the AppCheckListener made for each row, which edits it directly.
     */
    public final List selectedList;

    public AppFilterAdapter(MainActivity activity, List<ResolveInfo> apps, List<AssociatedApp> selectedList) {
        this.selectedList = selectedList;
        this.packageManager = activity.getPackageManager();
        this.apps = apps;
        this.filteredApps = new ArrayList<>(apps);
    }

    /**
     * Case-sensitive substring match on activityInfo.name, not on the label: "Main" matches
     * "com.example.MainActivity" but "main" does not. An empty string restores every app.
     */
    public void filterAppName(String filterName) {
        this.filteredApps.clear();
        if (!filterName.isEmpty()) {
            for (ResolveInfo info : (List<ResolveInfo>) apps) {
                if (info.activityInfo.name.contains(filterName)) {
                    this.filteredApps.add(info);
                }
            }
        } else {
            // A copy is used so the clear() at the top of this method can never empty apps itself.
            this.filteredApps = new ArrayList<>(apps);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.filteredApps.size();
    }

    public List<AssociatedApp> getSelectedList() {
        return this.selectedList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AppFilterViewHolder) {
            AppFilterViewHolder viewHolder = (AppFilterViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = viewHolder.container.getLayoutParams();
            // Sets the row width to the screen width in pixels.
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            viewHolder.container.setLayoutParams(layoutParams);
            String label = ((ResolveInfo) this.filteredApps.get(position)).loadLabel(this.packageManager).toString();
            String packageName = ((ResolveInfo) this.filteredApps.get(position)).activityInfo.packageName;
            // The activity name is the key compared with AssociatedApp.file, here and in
            // AppCheckListener.
            String activityName = ((ResolveInfo) this.filteredApps.get(position)).activityInfo.name;

            Drawable drawable = ((ResolveInfo) this.filteredApps.get(position)).loadIcon(this.packageManager);
            TitleTextView titleTextView = viewHolder.title;
            titleTextView.Title().setText(label);
            titleTextView.Subtitle().setText(packageName);
            ImageView imageTag = viewHolder.icon;
            imageTag.setImageDrawable(drawable);
            CheckBox checkBox = viewHolder.checkBox;

            // Removes the previous listener so that restoring the checked state of a reused row
            // does not fire an old AppCheckListener and change selectedList.
            checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            if (this.selectedList != null && !this.selectedList.isEmpty()) {
                Iterator iterator = this.selectedList.iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        // Sets the box to checked and stops at the first match. Each mismatch sets
                        // it unchecked, so it ends unchecked when nothing matches.
                        if (activityName.equals(((AssociatedApp) iterator.next()).file)) {
                            checkBox.setChecked(true);
                            break;
                        }
                        checkBox.setChecked(false);
                    } else {
                        break;
                    }
                }
            } else {
                // 复用的行可能仍保留之前的勾选状态
                checkBox.setChecked(false);
            }
            LinearLayout container = viewHolder.container;
            // A row click is passed to ActionClickListener with code 9 and this holder.
            container.setOnClickListener(new ActionClickListener(9, viewHolder));
            // Attached only after the checked state is restored, so that restoring it does not
            // trigger a change.
            checkBox.setOnCheckedChangeListener(new AppCheckListener(this, activityName));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.row_app_associate, parent, false);
        return new AppFilterViewHolder(inflate);
    }

    public class AppFilterViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final ImageView icon;
        public final TitleTextView title;
        public final CheckBox checkBox;


        public AppFilterViewHolder(View view) {
            super(view);
            AppAssociateRowBinding binding = AppAssociateRowBinding.bind(view);
            this.container = binding.layoutApp;
            this.icon = binding.imageApp;
            this.title = binding.textApp;
            this.checkBox = binding.checkBox;
            // This list selects with the checkbox, so the shared layout's delete image is hidden.
            binding.imageDelete.setVisibility(View.GONE);
        }

    }
}
