/*
 * No-op callbacks called by AdsInterstitialManager; subclasses override only the events they need.
 */
package app.ui.ads;

public class AdsListener
{
	public void onAdsLoaded()
	{
	}

	public void onAdsClosed()
	{

	}

	public void onAdsLoadFailed()
	{

	}
}
