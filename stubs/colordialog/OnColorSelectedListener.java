package colordialog;

/** Stands in for QuadFlask colorpicker's OnColorSelectedListener (also named colorpicker.OnColorSelectedListener, picker.ColorSelectListener): told the colour the wheel settles on. */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
