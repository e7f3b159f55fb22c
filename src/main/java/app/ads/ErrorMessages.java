/*
 * Maps negative error codes to readable messages, held in a static SparseArray that is filled once
 * when the class loads.
 */
package app.ads;

import android.util.SparseArray;

public final class ErrorMessages {
    private static SparseArray<String> messages = new SparseArray<>();

    static {
        messages.put(-1, "There is error when init the SDK");
        messages.put(-2, "There is error when getting ads");
        messages.put(-3, "There is error when rendering ads");
        messages.put(-4, "There is no ads to show");
        messages.put(-5, "SDK is waiting to init, please wait!!!");
    }

    public static String getErrorMessage(int error) {
        String message = messages.get(error);
        // SparseArray.get returns null for any code not put above, such as 0 or -6, so those codes
        // get the fallback text.
        if (null == message) {
            return "Undefined error";
        }

        return message;
    }
}
