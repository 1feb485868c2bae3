// Stand-in for the Toasty library: its styled toasts, shown as plain platform toasts.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Each method returns Toast.makeText with the same arguments, without the icon and colour tint
 * Toasty adds.
 */
public class Toasty {

    public static Toast error(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast warning(Context context, int message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
