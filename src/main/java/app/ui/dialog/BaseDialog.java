/*
 * A titleless dialog base for subclasses to size to the screen after setting their content.
 * setDialogSize makes the window background transparent, sets the width from the display metrics
 * and wraps the height.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog extends Dialog
{
	private final static String TAG = BaseDialog.class.getSimpleName();

	public BaseDialog(Context context)
	{
		super(context);

		try
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch(Exception ex)
		{
			Log.e(TAG,"BaseDialog",ex);
		}
	}

	protected void setDialogSize()
	{
		try
		{
			Window window = getWindow();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();

			// Copies the current attributes so that only the width and height change.
			params.copyFrom(getWindow().getAttributes());
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;

			// Landscape uses 70% of the screen width and portrait uses 90%; on a 1080-pixel-wide
			// portrait screen that gives 972 pixels.
			if(displayMetrics.widthPixels > displayMetrics.heightPixels)
			{
				params.width = (int) (displayMetrics.widthPixels * 0.7d);
			}
			else
			{
				params.width = (int) (displayMetrics.widthPixels * 0.9d);
			}

			window.setAttributes(params);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
