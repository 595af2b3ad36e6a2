/*
 * Inflates an EditText and styles it from a StickerModel: a colour carrying the model's alpha, an
 * optional typeface, an optional shadow, and a bitmap or gradient shader on the text paint.
 */
package textsticker;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.example.watermark.R;

import model.StickerModel;

/** Builds the text view a text sticker is rendered from, styled by its model. */
public class TextStickerFactory {
    public static EditText create(Context context, String text, StickerModel model) {
        // Inflated with a null parent, so the layout params of the XML root are not applied.
        EditText view = (EditText) LayoutInflater.from(context).inflate(R.layout.material_edit_text, null);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setBackgroundColor(0x00000000);
        view.setLineSpacing(1.0f, 1.0f);
        view.setLetterSpacing(0.1f);
        // Only the RGB of the parsed colour is kept and model.alpha replaces its alpha;
        // Color.parseColor throws on a string it cannot parse.
        int color = model.textColor == null ? Color.WHITE : Color.parseColor(model.textColor);
        view.setTextColor(Color.argb(model.alpha, Color.red(color), Color.green(color), Color.blue(color)));
        if (model.fontStyle != null) {
            view.setTypeface(Typeface.create(model.fontStyle, Typeface.NORMAL));
        }
        if (model.shadow) {
            int shadowColor = model.shadowColor == null ? Color.BLACK : Color.parseColor(model.shadowColor);
            // Blur is raised to at least 1, and dx serves as both the x and the y offset.
            view.setShadowLayer(Math.max(model.blur, 1f), model.dx, model.dx, shadowColor);
        }
        // A font bitmap wins when both a bitmap and a gradient are set; a shader on the paint
        // replaces the solid RGB fill of the text.
        if (model.fontBitmap != null) {
            view.getPaint().setShader(new BitmapShader(model.fontBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else if (model.textGradient != null) {
            view.getPaint().setShader(model.textGradient);
        }
        return view;
    }
}
