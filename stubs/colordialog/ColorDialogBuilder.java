package colordialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

/** Stands in for QuadFlask colorpicker's ColorPickerDialogBuilder (also named colorpicker.ColorPickerBuilder): an AlertDialog holding a colour wheel. */
public class ColorDialogBuilder {
    /** Colour the wheel starts on ([0]). */
    public int[] selectedColors = {Color.WHITE};
    private final AlertDialog.Builder builder;
    private final ColorPickerView colorPickerView;

    public ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public ColorDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerView getColorPickerView() {
        return colorPickerView;
    }

    public ColorDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public ColorDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog create() {
        colorPickerView.setInitialColor(selectedColors[0]);
        FrameLayout frame = new FrameLayout(builder.getContext());
        int pad = (int) (16 * builder.getContext().getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(colorPickerView);
        builder.setView(frame);
        return builder.create();
    }
}
