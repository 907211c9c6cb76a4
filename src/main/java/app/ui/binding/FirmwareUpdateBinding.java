/*
 * Inflates or wraps the dialog_firmware_update layout and exposes twenty-two of its child views as
 * final fields next to the LinearLayout root. Either inflate overload ends in bind. bind resolves
 * every view by id in one fixed order and only then calls the constructor. The holder therefore
 * never has a partly filled state: it either has every field set to a view that was found, or it
 * is never built and a NullPointerException names the first id that could not be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drametix.tagaccess2.R;

public final class FirmwareUpdateBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns this same object.
     */
    public final LinearLayout root;

    /**
     * deviceImage and closeImage come from R.id.image_device and R.id.img_close respectively.
     */
    public final ImageView deviceImage;

    public final ImageView closeImage;

    /**
     * The ten LinearLayout fields from here to wizardLayout map one to one onto the layout_* ids
     * in bind. For example, cancelOrDoneLayout comes from layout_cancel_or_done and wizardLayout
     * from layout_wizard.
     */
    public final LinearLayout cancelOrDoneLayout;

    public final LinearLayout finalLayout;

    public final LinearLayout imageLayout;

    public final LinearLayout lowBatteryErrorLayout;

    public final LinearLayout selectLayout;

    public final LinearLayout selectFileLayout;

    public final LinearLayout stepLayout;

    public final LinearLayout step2ProcessLayout;

    public final LinearLayout uploadOrBackLayout;

    public final LinearLayout wizardLayout;

    /**
     * The ten TextView fields from here to uploadText map onto the text_* ids in bind. For
     * example, hint1Text comes from text_hint1 and stepTitleText from text_step_title.
     */
    public final TextView backText;

    public final TextView cancelText;

    public final TextView deviceNameText;

    public final TextView deviceVersionText;

    public final TextView fileNameText;

    public final TextView hint1Text;

    public final TextView progressText;

    public final TextView selectFileText;

    public final TextView stepTitleText;

    public final TextView uploadText;

    /**
     * With a null parent the inflated root gets no layout parameters from a container and is not
     * attached; the caller must place getRoot into a window or view itself.
     */
    public static FirmwareUpdateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FirmwareUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToRoot) {
        // The parent is used only to build layout parameters; attaching is left to the next step
        // so that bind always receives the inflated layout root itself rather than the parent.
        final View view = inflater.inflate(R.layout.dialog_firmware_update, parent, false);
        // When attachToRoot is true, parent must be non-null, or addView throws.
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Stores the views exactly as given and performs no null checks; only the bind path guarantees
     * that every field is non-null. The parameter named wizard fills wizardLayout.
     */
    public FirmwareUpdateBinding(LinearLayout root, ImageView deviceImage, ImageView closeImage,
                                 LinearLayout cancelOrDoneLayout, LinearLayout finalLayout,
                                 LinearLayout imageLayout, LinearLayout lowBatteryErrorLayout,
                                 LinearLayout selectLayout, LinearLayout selectFileLayout,
                                 LinearLayout stepLayout, LinearLayout step2ProcessLayout,
                                 LinearLayout uploadOrBackLayout, LinearLayout wizard,
                                 TextView backText, TextView cancelText, TextView deviceNameText,
                                 TextView deviceVersionText, TextView fileNameText,
                                 TextView hint1Text, TextView progressText, TextView selectFileText,
                                 TextView stepTitleText, TextView uploadText) {
        this.root = root;
        this.deviceImage = deviceImage;
        this.closeImage = closeImage;
        this.cancelOrDoneLayout = cancelOrDoneLayout;
        this.finalLayout = finalLayout;
        this.imageLayout = imageLayout;
        this.lowBatteryErrorLayout = lowBatteryErrorLayout;
        this.selectLayout = selectLayout;
        this.selectFileLayout = selectFileLayout;
        this.stepLayout = stepLayout;
        this.step2ProcessLayout = step2ProcessLayout;
        this.uploadOrBackLayout = uploadOrBackLayout;
        this.wizardLayout = wizard;
        this.backText = backText;
        this.cancelText = cancelText;
        this.deviceNameText = deviceNameText;
        this.deviceVersionText = deviceVersionText;
        this.fileNameText = fileNameText;
        this.hint1Text = hint1Text;
        this.progressText = progressText;
        this.selectFileText = selectFileText;
        this.stepTitleText = stepTitleText;
        this.uploadText = uploadText;
    }

    /**
     * Resolves all twenty-two required views under rootView. A found view opens the next level of
     * nesting, and only the innermost level constructs the holder. Lookups run in the order
     * written, so their cost grows with the number of views but nothing is retried.
     */
    public static FirmwareUpdateBinding bind(View rootView) {
        int resolvedId;
        NullPointerException missingViewException;

        // resolvedId is overwritten before every lookup, so after an early exit it still holds the
        // id whose lookup returned null.
        resolvedId = R.id.image_device;
        ImageView image_device = ViewBindings.findChildViewById(rootView, resolvedId);
        // Any null result skips all deeper blocks and drops straight to the throw after the
        // closing braces; no later ids are checked once one is missing.
        if (image_device != null) {
            resolvedId = R.id.img_close;
            ImageView img_close = ViewBindings.findChildViewById(rootView, resolvedId);
            if (img_close != null) {
                resolvedId = R.id.layout_cancel_or_done;
                LinearLayout layout_cancel_or_done = ViewBindings.findChildViewById(rootView, resolvedId);
                if (layout_cancel_or_done != null) {
                    resolvedId = R.id.layout_final;
                    LinearLayout layout_final = ViewBindings.findChildViewById(rootView, resolvedId);
                    if (layout_final != null) {
                        resolvedId = R.id.layout_image;
                        LinearLayout layout_image = ViewBindings.findChildViewById(rootView, resolvedId);
                        if (layout_image != null) {
                            resolvedId = R.id.layout_low_battery_error;
                            LinearLayout layout_low_battery_error = ViewBindings.findChildViewById(rootView, resolvedId);
                            if (layout_low_battery_error != null) {
                                resolvedId = R.id.layout_select;
                                LinearLayout layout_select = ViewBindings.findChildViewById(rootView, resolvedId);
                                if (layout_select != null) {
                                    resolvedId = R.id.layout_select_file;
                                    LinearLayout layout_select_file = ViewBindings.findChildViewById(rootView, resolvedId);
                                    if (layout_select_file != null) {
                                        resolvedId = R.id.layout_step;
                                        LinearLayout layout_step = ViewBindings.findChildViewById(rootView, resolvedId);
                                        if (layout_step != null) {
                                            resolvedId = R.id.layout_step2_process;
                                            LinearLayout layout_step2_process = ViewBindings.findChildViewById(rootView, resolvedId);
                                            if (layout_step2_process != null) {
                                                resolvedId = R.id.layout_upload_or_back;
                                                LinearLayout layout_upload_or_back = ViewBindings.findChildViewById(rootView, resolvedId);
                                                if (layout_upload_or_back != null) {
                                                    resolvedId = R.id.layout_wizard;
                                                    LinearLayout layout_wizard = ViewBindings.findChildViewById(rootView, resolvedId);
                                                    if (layout_wizard != null) {
                                                        resolvedId = R.id.text_back;
                                                        TextView text_back = ViewBindings.findChildViewById(rootView, resolvedId);
                                                        if (text_back != null) {
                                                            resolvedId = R.id.text_cancel;
                                                            TextView text_cancel = ViewBindings.findChildViewById(rootView, resolvedId);
                                                            if (text_cancel != null) {
                                                                resolvedId = R.id.text_device_name;
                                                                TextView text_device_name = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                if (text_device_name != null) {
                                                                    resolvedId = R.id.text_device_version;
                                                                    TextView text_device_version = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                    if (text_device_version != null) {
                                                                        resolvedId = R.id.text_file_name;
                                                                        TextView text_file_name = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                        if (text_file_name != null) {
                                                                            resolvedId = R.id.text_hint1;
                                                                            TextView text_hint1 = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                            if (text_hint1 != null) {
                                                                                resolvedId = R.id.text_progress;
                                                                                TextView text_progress = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                                if (text_progress != null) {
                                                                                    resolvedId = R.id.text_select_file;
                                                                                    TextView text_select_file = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                                    if (text_select_file != null) {
                                                                                        resolvedId = R.id.text_step_title;
                                                                                        TextView text_step_title = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                                        if (text_step_title != null) {
                                                                                            resolvedId = R.id.text_upload;
                                                                                            TextView text_upload = ViewBindings.findChildViewById(rootView, resolvedId);
                                                                                            if (text_upload != null) {
                                                                                                // Field order in the constructor call follows the
                                                                                                // parameter list, not the lookup order. Swapping two
                                                                                                // views of the same type here would compile but bind
                                                                                                // the wrong views.
                                                                                                return new FirmwareUpdateBinding((LinearLayout) rootView,
                                                                                                        image_device, img_close, layout_cancel_or_done,
                                                                                                        layout_final, layout_image,
                                                                                                        layout_low_battery_error, layout_select,
                                                                                                        layout_select_file, layout_step,
                                                                                                        layout_step2_process, layout_upload_or_back,
                                                                                                        layout_wizard, text_back, text_cancel,
                                                                                                        text_device_name, text_device_version,
                                                                                                        text_file_name, text_hint1, text_progress,
                                                                                                        text_select_file, text_step_title, text_upload);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is built from the resource name of the missing id. For example, if every
        // lookup succeeds up to layout_step2_process and that one returns null, the message ends
        // with that id's resource name.
        missingViewException = new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(resolvedId));
        throw missingViewException;
    }
}
