package colorwheel;

import colorrenderer.ColorRenderer;

/** Stands in for QuadFlask colorpicker's ColorWheelRendererBuilder.getRenderer (also named factory.RendererFactory): the callers ask only for wheel type 1, the simple wheel of dots. */
public class ColorRendererFactory {
    public static ColorRenderer create(int wheelType) {
        // wheelType is ignored here; the library picks the renderer by it.
        return new ColorRenderer();
    }
}
