/*
 * Backs a swipeable, drag-sortable RecyclerView of data-editing actions and works on its own copy
 * of the list it is given. Each bind builds a title and a summary from the action's type and its
 * parsed value. It also wires the drag handle, the enable switch and the click listeners, and
 * stamps the action's index with the row position. Clicks come back to showAction, which opens an
 * editing dialog with this adapter as the callback. onConfirm then hands the edited action to
 * addItem, which replaces the entry with the same index or appends it.
 */
package app.talvitra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drametix.api.analytics.AnalyticsHelper;
import com.drametix.tagaccess2.MainActivity;
import com.drametix.tagaccess2.ui.setting.editing.TalviTraViewHolder;
import com.drametix.tagaccess2.ui.setting.editing.ItemMoveCallback;
import com.drametix.tagaccess2.ui.setting.editing.ListItemDragCallback;
import com.drametix.tagaccess2.ui.setting.editing.ViewBinderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import codes.CodeTable;
import rfid.reader.log.Logger;
import app.callback.ActionConfirmCallback;
import app.model.IndexedText;
import app.model.RegExpActionRule;
import app.model.RegExpSubstitution;
import app.model.SliceContent;
import app.model.SwitchCaseRequest;
import app.region.TriggerKeyType;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ScannerOptionIds;
import app.resources2.StringIds;
import app.util2.DialogHelper;
import editing.DataEditingAction;

public class ActionListAdapter extends RecyclerView.Adapter implements ItemMoveCallback.FormattingViewHolderItemTouchHelperContract, ActionConfirmCallback {
    public final ViewBinderHelper binder = new ViewBinderHelper();
    /**
     * This is the adapter's own copy and the list that the row listeners read and change in place.
     * It is returned by getActions.
     */
    public final ArrayList<DataEditingAction> actions;
    public final MainActivity activity;
    public final TriggerKeyType dataSource;
    /**
     * These are the display names for the case-switch action, read once from a string array. Only
     * the first two entries are ever shown.
     */
    public final String[] caseNames;
    public final ListItemDragCallback dragCallback;

    public ActionListAdapter(MainActivity activity, List<DataEditingAction> actions, TriggerKeyType dataSource, ListItemDragCallback dragCallback) {
        this.activity = activity;
        this.actions = new ArrayList<>(actions);
        this.dataSource = dataSource;
        this.dragCallback = dragCallback;
        caseNames = activity.getResources().getStringArray(ScannerOptionIds.word_case);
    }

    /**
     * Matches by the index field, not by object identity. If an action with the same index exists,
     * it is replaced and only that row is refreshed. Otherwise the action is appended and the
     * whole list is redrawn.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addItem(DataEditingAction action) {
        for (int index = 0; index < actions.size(); index++) {
            DataEditingAction current = actions.get(index);
            if (current.index == action.index) {
                Logger.debug("Item update: " + current.actionType.name());
                actions.set(index, action);
                notifyItemChanged(index);
                return;
            }
        }

        actions.add(action);
        notifyDataSetChanged();
    }

    public List<DataEditingAction> getActions() {
        return actions;
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    /**
     * Fills a recycled row. Every view state is set again on each bind, because the holder may
     * still show a different action from its last use.
     */
    @Override
    @SuppressLint({"DefaultLocale", "ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TalviTraViewHolder) {
            TalviTraViewHolder holder = (TalviTraViewHolder) viewHolder;
            // Forces the row to the full screen width, so that the swipe layout has a fixed width
            // to slide over.
            ViewGroup.LayoutParams layoutParams = holder.mainLayout.getLayoutParams();
            layoutParams.width = MainActivity.getInstance().getResources().getDisplayMetrics().widthPixels;
            holder.mainLayout.setLayoutParams(layoutParams);

            this.binder.setOpenOnlyOne(true);
            // The swipe state is keyed by the position as a string, so the key follows the row
            // position and not the action.
            this.binder.bind(holder.swipeLayout, String.valueOf(position));

            String title = "";
            String description = "";
            TextView descriptionView = holder.contentText;
            // Resets the line limit to 3, because the regex-validation case raises it to 10 and a
            // recycled holder would otherwise keep that value.
            descriptionView.setMaxLines(3);

            DataEditingAction action = actions.get(position);
            // The enum ordinal is shifted by one. Ordinal 4 gives code 5 (insert), and so on up to
            // ordinal 8, which gives code 9 (regex validation).
            int code = action.actionType.ordinal() + 1;
            Context context = activity;
            switch (code) {
                // Any other code leaves both the title and the description empty.
                default: {
                    break;
                }
                case 5: {
                    title = context.getString(StringIds.text_insert);
                    IndexedText indexedText = IndexedText.Parse(action.value);
                    Object[] args = new Object[] {
                        context.getString(StringIds.text_index_),
                        indexedText.index,
                        context.getString(StringIds.text_content_),
                        indexedText.content
                    };
                    // Shows two labelled lines, for example "Index : 3" and "Content : abc", and
                    // ends with a trailing newline.
                    description = String.format("%s : %d\n%s : %s\n", args);
                    break;
                }
                case 6: {
                    title = context.getString(StringIds.text_advance_replace);
                    SliceContent slice = SliceContent.Parse(action.value);
                    Object[] args = new Object[] {
                        context.getString(StringIds.text_index_),
                        slice.index,

                        context.getString(StringIds.text_length_),
                        slice.length,

                        context.getString(StringIds.text_content_),
                        slice.content
                    };
                    description = String.format("%s : %d\n%s : %d\n%s : %s", args);
                    break;
                }
                case 7: {
                    title = context.getString(StringIds.text_cases);
                    SwitchCaseRequest request = SwitchCaseRequest.Parse(action.value);
                    // A switchCase of 0 shows the first case name, and any other value shows the
                    // second.
                    Object[] args = new Object[] {
                        context.getString(StringIds.text_index_),
                        request.index,

                        context.getString(StringIds.text_length_),
                        request.length,

                        context.getString(StringIds.text_switch_case),
                        request.switchCase == 0 ? caseNames[0] : caseNames[1]
                    };
                    description = String.format("%s : %d\n%s : %d\n%s : %s", args);
                    break;
                }
                case 8: {
                    title = context.getString(StringIds.text_regexp_substitution);
                    RegExpSubstitution substitution = RegExpSubstitution.Parse(action.value);
                    description = context.getString(StringIds.text_regex) + " : " + substitution.regExp
                            + "\n" + context.getString(StringIds.text_substitution) + " : "
                            + substitution.substitution + "\n";
                    break;
                }
                case 9: {
                    title = context.getString(StringIds.text_regexp_validation);
                    RegExpActionRule rule = RegExpActionRule.Parse(action.value);

                    String text = "";
                    text = text
                            + context.getString(StringIds.text_regex)
                            + " : "
                            + rule.regExp;

                    if (rule.stopActionWhileFail) {
                        text += "\n" + context.getString(StringIds.text_stop_whileFail)
                                + " : "
                                + context.getString(StringIds.text_regexp_stop_applying);
                    } else {
                        text += "\n" + context.getString(StringIds.text_stop_whileFail)
                                + " : "
                                + context.getString(StringIds.text_regexp_keep_applying);
                    }

                    // A mapped value of 1 shows the process-data label. Any other value shows the
                    // custom failure string.
                    switch (AnalyticsHelper.toEnumValue(rule.returnDataTypeWhileFail)) {
                        case 1: {
                            text += "\n" + context.getString(StringIds.text_custom_return)
                                    + " : "
                                    + context.getString(StringIds.text_regexp_process_data);
                            break;
                        }
                        default: {
                            text += "\n" + context.getString(StringIds.text_custom_return)
                                    + " : "
                                    + rule.customStringWhileFail;
                        }
                    }

                    if (rule.stopActionWhileSuccess) {
                        text += "\n" + context.getString(StringIds.text_stop_whileSuccess)
                                + " : "
                                + context.getString(StringIds.text_regexp_stop_applying);
                    } else {
                        text += "\n" + context.getString(StringIds.text_stop_whileSuccess)
                                + " : "
                                + context.getString(StringIds.text_regexp_keep_applying);
                    }

                    // The success value goes through one more mapping than the failure value. A
                    // result of 1 shows the extract-data label, 2 shows the custom success string,
                    // and anything else shows the process-data label.
                    switch (CodeTable.ordinal(AnalyticsHelper.toEnumValue(rule.returnDataTypeWhileSuccess))) {
                        case 1: {
                            text += "\n" + context.getString(StringIds.text_custom_return)
                                    + " : "
                                    + context.getString(StringIds.text_regexp_extract_data);
                            break;
                        }
                        case 2: {
                            text += "\n" + context.getString(StringIds.text_custom_return)
                                    + " : "
                                    + rule.customStringWhileSuccess;
                            break;
                        }
                        default: {
                            text += "\n" + context.getString(StringIds.text_custom_return)
                                    + " : "
                                    + context.getString(StringIds.text_regexp_process_data);
                        }
                    }
                    description = text;
                    // This summary has up to seven lines, so the limit is raised for this row
                    // only.
                    descriptionView.setMaxLines(10);
                    break;
                }
            }

            Drawable drawable = context.getDrawable(DrawableIds.data_editing_drag);
            ImageView dragHandle = holder.dragImage;
            dragHandle.setImageDrawable(drawable);
            // Mode 0 marks the touch listener as belonging to the action list. The rule list
            // passes 1.
            dragHandle.setOnTouchListener(new DragTouchListener(this, viewHolder, 0));

            TextView titleView = holder.titleText;
            titleView.setText(title);
            descriptionView.setText(description);

            Switch enableSwitch = holder.enableSwitch;
            // The old listener is removed before setChecked. Otherwise the listener left from the
            // holder's previous bind would fire and change the enable flag of a different
            // position.
            enableSwitch.setOnCheckedChangeListener(null);
            enableSwitch.setChecked(action.enable);
            enableSwitch.setOnCheckedChangeListener(new ActionSwitchListener(this, position, 0));
            // Title and description taps both open the editor. The delete button uses mode 2,
            // which removes the row.
            titleView.setOnClickListener(new ActionClickListener(this, holder, position, 0));
            descriptionView.setOnClickListener(new ActionClickListener(this, holder, position, 1));
            holder.deleteButton.setOnClickListener(new ActionClickListener(this, holder, position, 2));

            // Keeps each action's index equal to its current position after moves and deletions,
            // which addItem and showAction depend on.
            actions.get(position).index = position;
        }
    }

    @Override
    public void onCancel(int requestCode) {
    }

    /**
     * The request code is ignored. The first parameter must be a DataEditingAction, or the cast
     * throws.
     */
    @Override
    public void onConfirm(int requestCode, Object... params) {
        addItem((DataEditingAction) params[0]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.row_swipe_reveal, viewGroup, false);
        return new TalviTraViewHolder(view);
    }

    @Override
    public void onRowClear(TalviTraViewHolder holder) {
    }

    /**
     * Only the in-memory order changes here. Both rows are rebound so that their listeners capture
     * the swapped positions and bind rewrites their indexes.
     */
    @Override
    public void onRowMoved(int moveFromPosition, int moveToPosition) {
        Collections.swap(actions, moveFromPosition, moveToPosition);
        notifyItemMoved(moveFromPosition, moveToPosition);
        notifyItemChanged(moveFromPosition);
        notifyItemChanged(moveToPosition);
    }

    @Override
    public void onRowSelected(TalviTraViewHolder holder) {
    }

    /**
     * Parses the stored value for the action's kind and opens the shared action dialog with the
     * matching type tag, the current enable state and the action's index. Codes outside 5 to 9
     * open nothing.
     */
    public void showAction(int position) {
        DataEditingAction action = actions.get(position);

        switch (action.actionType.ordinal() + 1) {
            case 5: {
                IndexedText indexedText = IndexedText.Parse(action.value);
                // The action's index is passed along with this adapter as the confirm callback and
                // request code 0. A confirmed result therefore comes back through onConfirm to
                // addItem.
                DialogHelper.actionDialog(activity, action.enable, "INSERT", indexedText.index, -1, -1, indexedText.content, null, null, false, -1, "", false, -1, "", action.index, this.dataSource, this, 0);
                break;
            }
            case 6: {
                SliceContent slice = SliceContent.Parse(action.value);
                DialogHelper.actionDialog(activity, action.enable, "REPLACE", slice.index, slice.length, -1, slice.content, null, null, false, -1, "", false, -1, "", action.index, this.dataSource, this, 0);
                break;
            }
            case 7: {
                SwitchCaseRequest request = SwitchCaseRequest.Parse(action.value);
                DialogHelper.actionDialog(activity, action.enable, "CASE", request.index, request.length, request.switchCase, null, null, null, false, -1, "", false, -1, "", action.index, this.dataSource, this, 0);
                break;
            }
            case 8: {
                RegExpSubstitution substitution = RegExpSubstitution.Parse(action.value);
                DialogHelper.actionDialog(activity, action.enable, "REGEXP_SUB", -1, -1, -1, null, substitution.regExp, substitution.substitution, false, -1, "", false, -1, "", action.index, this.dataSource, this, 0);
                break;
            }
            case 9: {
                RegExpActionRule rule = RegExpActionRule.Parse(action.value);
                // Regex validation is the only kind that passes the stop flags, return types and
                // custom strings for both the failure and the success outcome.
                DialogHelper.actionDialog(activity, action.enable, "REGEXP_VAL", -1, -1, -1, null, rule.regExp, null, rule.stopActionWhileFail, rule.returnDataTypeWhileFail, rule.customStringWhileFail, rule.stopActionWhileSuccess, rule.returnDataTypeWhileSuccess, rule.customStringWhileSuccess, action.index, this.dataSource, this, 0);
                break;
            }
        }
    }
}
