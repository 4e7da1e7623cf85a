/*
 * Loads three typefaces from assets once and applies one of them to a TextView chosen by an int
 * code. getInstance builds the single instance on its first call, and only that first context is
 * used to load the fonts. The typefaces are static, so every caller shares them.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    private static Typeface robotoMedium;
    private static Typeface robotoRegular;
    private static Typeface tamil;
    /**
     * The codes 101 to 103 select the typeface in setFont.
     */
    public static final int ROBOTO_REGULAR = 101;
    public static final int ROBOTO_MEDIUM = 102;
    public static final int TAMIL = 103;
    private static FontUtils utils;
    /**
     * Not synchronized; later calls return the existing instance and ignore their context.
     */
    public static FontUtils getInstance(Context context) {
        if(utils==null)
            utils = new FontUtils(context);
        return utils;
    }

    private FontUtils(Context context){
        robotoMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
        robotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        tamil = Typeface.createFromAsset(context.getAssets(), "tamil.ttf");
    }

    public void setFont(TextView textView, int font) {
        // A code other than the three constants leaves the TextView's typeface unchanged.
        switch(font){
            case ROBOTO_REGULAR:
                textView.setTypeface(robotoRegular);
                break;
            case ROBOTO_MEDIUM:
                textView.setTypeface(robotoMedium);
                break;
            case TAMIL:
                textView.setTypeface(tamil);
                break;

        }
    }

}
