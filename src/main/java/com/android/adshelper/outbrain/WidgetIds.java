package q6;

/** The app's Outbrain widget ids (outbrain.Global.getWidgetId). */
public class e {
    public static String g = "APP_1";
    public static String h = "APP_2";
    public static String i = "APP_3";
}
