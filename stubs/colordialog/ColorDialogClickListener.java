package colordialog;

import android.content.DialogInterface;

/** Stands in for the positive-button adapter inside QuadFlask's ColorPickerDialogBuilder (also named colorpicker.PickerButtonListener): hands the wheel's colour to a ColorConfirmListener. */
public class ColorDialogClickListener implements DialogInterface.OnClickListener {
    private final ColorDialogBuilder builder;
    private final ColorConfirmListener listener;

    public ColorDialogClickListener(ColorDialogBuilder builder, ColorConfirmListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColorPickerView view = builder.getColorPickerView();
        listener.onClick(dialog, view.getSelectedColor(), view.getAllColors());
    }
}
