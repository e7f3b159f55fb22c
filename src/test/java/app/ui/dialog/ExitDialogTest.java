/*
 * Robolectric checks on ExitDialog. open builds a fresh activity and shows a dialog whose listener
 * records each choice in calls. The tests read the texts' typeface, the window width as a share of
 * the screen, and the dialog state after each button.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.data.FontManager;
import app.ui.ViewRes;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {
    private final List<String> calls = new ArrayList<>();

    private ExitDialog open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExitDialog dialog = new ExitDialog(activity);
        dialog.setExitListener(new ExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Rounds the window's pixel width to a percent of the display width: 972 of 1080 pixels gives
     * 90.
     */
    private static int widthShare(ExitDialog dialog) {
        int screen = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
        return Math.round(100f * dialog.getWindow().getAttributes().width / screen);
    }

    // The texts carry the font; confirm and cancel each call their listener and close.
    @Test
    public void exitDialogUsesTheFontAndReportsTheChoice() {
        ExitDialog dialog = open();
        // assertSame below needs FontManager to hand this very Typeface object to the dialog's
        // texts.
        Typeface typeface = FontManager.getInstance(dialog.getContext()).getMainTypeface();
        assertNotNull(typeface);
        for (int id : new int[]{ViewRes.titleText, ViewRes.messageText, ViewRes.okText}) {
            assertSame(typeface, ((TextView) dialog.findViewById(id)).getTypeface());
        }
        assertEquals(90, widthShare(dialog));

        dialog.findViewById(ViewRes.confirmButton).performClick();
        assertFalse(dialog.isShowing());

        ExitDialog second = open();
        second.findViewById(ViewRes.cancelButton).performClick();
        assertFalse(second.isShowing());
        // One list serves both dialogs, so the order shows that confirm came from the first and
        // cancel from the second.
        assertEquals(List.of("confirm", "cancel"), calls);
    }

    @Test
    public void landscapeDialogTakesSeventyPercent() {
        // The "+" adds landscape to the current qualifiers; it is set before open, so the activity
        // and dialog are made in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(70, widthShare(open()));
    }
}
