/*
 * Ties the launcher's start and exit to the shared interstitial manager. onCreate adds a listener
 * that finishes the activity when the ad closes, then starts the preload. Back opens ExitDialog,
 * whose confirm shows the ad if one is ready and otherwise finishes at once.
 */
package app;

import android.app.Activity;
import android.os.Bundle;

import app.ui.ads.AdsInterstitialManager;
import app.ui.ads.AdsListener;
import app.ui.dialog.ExitDialog;

/**
 * Launcher: preloads the interstitial at start, and on Back asks to exit through the exit dialog,
 * showing the interstitial on the way out.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		AdsInterstitialManager.getInstance().addListener(new AdsListener()
		{
			@Override
			public void onAdsClosed()
			{
				finish();
			}
		});
		AdsInterstitialManager.getInstance().preload(this);
	}

	@Override
	public void onBackPressed()
	{
		ExitDialog dialog = new ExitDialog(this);
		dialog.setExitListener(new ExitDialog.ExitListener()
		{
			@Override
			public void onConfirm()
			{
				// Closing the ad finishes the activity; with no ad to show, finish now.
				if(!AdsInterstitialManager.getInstance().showIfReady(MainActivity.this))
				{
					finish();
				}
			}

			// Cancel does nothing here, so the activity stays open.
			@Override
			public void onCancel()
			{
			}
		});
		dialog.show();
	}
}
