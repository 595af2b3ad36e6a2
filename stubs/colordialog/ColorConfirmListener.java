package colordialog;

import android.content.DialogInterface;

/** Stands in for QuadFlask colorpicker's ColorPickerClickListener (also named colorpicker.ColorPickedListener): the OK button's callback with the picked colour. */
public interface ColorConfirmListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
