package app.util2;

import android.widget.NumberPicker;

import app.ui.binding.DialogTimeRangePickerBinding;

/**
 * Keeps the time range of the range picker dialog in order: moving the start past the end moves
 * the end along, and moving the end before the start moves the start along.
 */
public final class TimeRangePickerListener implements NumberPicker.OnValueChangeListener {
    public final DialogTimeRangePickerBinding binding;
    public final boolean start;

    public TimeRangePickerListener(DialogTimeRangePickerBinding binding, boolean start) {
        this.binding = binding;
        this.start = start;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (start) {
            if (binding.pickerEnd.getValue() < newVal) {
                binding.pickerEnd.setValue(newVal);
            }
        } else if (binding.pickerStart.getValue() > newVal) {
            binding.pickerStart.setValue(newVal);
        }
    }
}
