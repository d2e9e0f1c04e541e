// Stand-in for the toast library that the app imports as toast.ToastUtils (Toasty, not served):
// each kind of toast is Android's own Toast with the message.
package toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Each kind here is a plain Toast; Toasty colours each kind and adds its icon.
     */
    public static Toast error(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static Toast success(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static Toast info(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static Toast warning(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static Toast makeSuccessText(Context context, CharSequence message) {
        return makeText(context, message);
    }

    public static Toast makeToast(Context context, CharSequence message) {
        return makeText(context, message);
    }
}
