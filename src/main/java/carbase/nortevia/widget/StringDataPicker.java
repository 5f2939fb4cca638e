/*
 * A NumberPicker whose labels are rebuilt from a Formatter whenever the formatter or the range
 * changes. Each range setter first clears the labels, then lets the picker change its range, then
 * builds a fresh label array for the new range.
 */
package carbase.nortevia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Number wheel that shows each value as the text its Formatter gives (as displayed values, so the
 * selected one shows formatted too), and reports changes with itself as the picker.
 */
public class StringDataPicker extends NumberPicker {
    /**
     * Null until setFormatter is called; while null, the range setters leave the picker showing
     * its plain numbers.
     */
    private Formatter formatter;

    public StringDataPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        showFormatted();
    }

    @Override
    public void setMinValue(int minValue) {
        // The old labels are sized for the old range, so they are dropped before the range moves
        // and rebuilt after it.
        setDisplayedValues(null);
        super.setMinValue(minValue);
        showFormatted();
    }

    @Override
    public void setMaxValue(int maxValue) {
        setDisplayedValues(null);
        super.setMaxValue(maxValue);
        showFormatted();
    }

    private void showFormatted() {
        if (formatter == null) {
            return;
        }
        // One label per value: min 3 and max 7 give 5 labels, formatter.format(3) through
        // formatter.format(7).
        String[] values = new String[getMaxValue() - getMinValue() + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = formatter.format(getMinValue() + i);
        }
        setDisplayedValues(values);
    }

    /**
     * This overloads the NumberPicker setter rather than overriding it, and wraps the listener so
     * each callback receives this picker as a StringDataPicker.
     */
    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(StringDataPicker.this, oldVal, newVal);
            }
        });
    }

    public interface Formatter {
        String format(int value);
    }

    public interface OnValueChangeListener {
        void onValueChange(StringDataPicker picker, int oldVal, int newVal);
    }
}
