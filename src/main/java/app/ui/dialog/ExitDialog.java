/*
 * A confirmation dialog built from the exit layout, with its title, message and OK text in the
 * FontManager typeface. Clicking confirm or cancel calls the matching ExitListener method, if one
 * is set, and then dismisses the dialog.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.data.FontManager;
import app.ui.LayoutRes;
import app.ui.ViewRes;

public class ExitDialog extends BaseDialog implements View.OnClickListener
{
	private final static String TAG = ExitDialog.class.getSimpleName();

	public static class ExitListener
	{
		public void onConfirm()
		{
		}
		public void onCancel()
		{
			// Throws unless overridden
			throw null;
		}

	}

	/** Variables **/

	private ExitListener listener = null;

	public ExitDialog(Context context)
	{
		super(context);

		try
		{
			// Must come before the findViewById calls, which search this layout. If any lookup
			// fails, the catch skips the remaining setup, including the click handlers and sizing.
			setContentView(LayoutRes.layoutExit);

			FontManager fontManager = FontManager.getInstance(context);
			Typeface typeface = fontManager.getMainTypeface();

			TextView titleTextView = findViewById(ViewRes.titleText);

			titleTextView.setTypeface(typeface);

			TextView messageTextView = findViewById(ViewRes.messageText);

			messageTextView.setTypeface(typeface);

			TextView btnOkTextView = findViewById(ViewRes.okText);

			btnOkTextView.setTypeface(typeface);

			findViewById(ViewRes.confirmButton).setOnClickListener(this);
			findViewById(ViewRes.cancelButton).setOnClickListener(this);

			setDialogSize();
		}
		catch(Exception ex)
		{
			Log.e(TAG,"ExitDialog",ex);
		}
	}

	public void setExitListener(ExitListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			int id = v.getId();

			if(listener != null)
			{
				if(id == ViewRes.confirmButton)
				{
					listener.onConfirm();
				}
				else if(id == ViewRes.cancelButton)
				{
					listener.onCancel();
				}
			}

			// Runs even when no listener is set, so either button closes the dialog. If a listener
			// method throws, the catch skips this call and the dialog stays open.
			dismiss();
		}
		catch(Exception ex)
		{
			Log.e(TAG,"onClick",ex);
		}
	}
}
