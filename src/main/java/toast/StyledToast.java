/*
 * Builds toasts whose view is a padded TextView with white text on a background picked from the
 * type. The shorter overloads fill in a short duration and type 0, so by default a toast takes the
 * neutral colour.
 */
package toast;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with a coloured background that tells its type: 1 success (green), 3 error (red), any other
 * type a neutral grey.
 */
public class StyledToast {
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    public static Toast makeText(Context context, CharSequence message) {
        return makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return makeText(context, message, duration, 0);
    }

    public static Toast makeText(Context context, CharSequence message, int duration, int type) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        // Any type other than SUCCESS and ERROR, including the default 0, falls through to the
        // grey.
        view.setBackgroundColor(type == SUCCESS ? 0xFF2E7D32 : type == ERROR ? 0xFFC62828 : 0xFF424242);
        toast.setView(view);
        return toast;
    }
}
