/*
 * A process-wide singleton wraps one InterstitialAds object and forwards its callbacks to
 * registered AdsListener objects. preload must run first: it reads the interstitial id through
 * PreDataLoader, creates the ad, attaches a shared internal listener and starts loading. Until
 * then, isReady and showIfReady return false and show does nothing. Failures are logged and
 * swallowed.
 */
package app.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ads.InterstitialAds;
import app.data.PreDataLoader;

import java.util.ArrayList;
import java.util.Iterator;

public class AdsInterstitialManager
{
	private final static String TAG = "b";

	/** Singleton **/
	private static AdsInterstitialManager instance = null;

	/** Variables **/
	private InterstitialAds ads = null;
	private Context context = null;
	private app.ads.AdsListener internalListener = null;
	/**
	 * Created on the first addListener call. Duplicates are kept, so a listener added twice is
	 * notified twice.
	 */
	private ArrayList<AdsListener> listeners = null;

	private AdsInterstitialManager()
	{
	}

	public static AdsInterstitialManager getInstance()
	{
		if(instance == null)
		{
			instance = new AdsInterstitialManager();
		}

		return instance;
	}

	public void addListener(AdsListener listener)
	{
		try
		{
			if(listeners == null)
			{
				listeners = new ArrayList<AdsListener>();
			}

			listeners.add(listener);
		}
		catch(Exception ex)
		{
			Log.e(TAG,"addAdsInterstitialListener",ex);
		}
	}

	public void show()
	{
		try
		{
			if (ads != null)
			{
				// Casts the context stored by preload, so a non-Activity context makes this throw,
				// and the catch logs it.
				ads.showAds((Activity) context);
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"showAdsInterstitial",ex);
		}
	}

	public boolean isReady()
	{
		boolean result = false;

		try
		{
			if(ads != null)
			{
				result = ads.isAdLoaded();
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"isAdsInterstitialReady",ex);
		}

		return result;
	}

	public void preload(Context context)
	{
		try
		{
			// If there is no pre-data or no ads section, this chain throws before ads is replaced,
			// so any earlier ad object stays.
			String interstitialId = PreDataLoader.getInstance(context).getPreData(context.getPackageName()).ads.interstitialId;

			// Each call replaces the previous ad object but reuses the same internal listener.
			ads = new InterstitialAds(context);
			this.context = context;

			ads.setZoneId(interstitialId);

			if(internalListener == null)
			{
				// Built once and reused across preloads. Each callback runs the base behaviour and
				// then notifies the registered listeners in the order they were added.
				internalListener = new app.ads.AdsListener()
				{
					@Override
					public void onAdClosed()
					{
						super.onAdClosed();

						try
						{
							if(listeners != null)
							{
								Iterator<AdsListener> it = listeners.iterator();

								while(it.hasNext())
								{
									AdsListener listener = it.next();
									// An exception from one listener ends the loop, so the
									// listeners after it miss the event.
									listener.onAdsClosed();
								}
							}
						}
						catch(Exception ex)
						{
							Log.e(TAG,"onAdsClosed",ex);
						}
					}

					@Override
					public void onAdFailed(int errorCode, String errorMessage)
					{
						super.onAdFailed(errorCode, errorMessage);

						try
						{
							if(listeners != null)
							{
								Iterator<AdsListener> it = listeners.iterator();

								while(it.hasNext())
								{
									AdsListener listener = it.next();
									listener.onAdsLoadFailed();
								}
							}
						}
						catch(Exception ex)
						{
							Log.e(TAG,"onAdsLoadedError",ex);
						}
					}

					@Override
					public void onAdLoaded()
					{
						super.onAdLoaded();

						try
						{
							if(listeners != null)
							{
								Iterator<AdsListener> it = listeners.iterator();

								while(it.hasNext())
								{
									AdsListener listener = it.next();
									listener.onAdsLoaded();
								}
							}
						}
						catch(Exception ex)
						{
							Log.e(TAG,"onAdsLoadedSuccess",ex);
						}
					}
				};
			}

			ads.setListener(internalListener);

			ads.loadAds();
		}
		catch(Exception ex)
		{
			Log.e(TAG,"preloadAdsInterstitial",ex);
		}
	}

	/**
	 * Unlike show, this uses the given activity and reports whether an ad was actually shown.
	 */
	public boolean showIfReady(Activity activity)
	{
		boolean result = false;

		try
		{
			if (ads != null && ads.isAdLoaded()) {
				ads.showAds(activity);
				result = true;
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"showAdsInterstitial",ex);
		}

		return result;
	}
}
