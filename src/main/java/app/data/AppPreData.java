/*
 * Turns one JSON object into a URL string and an optional ads section holding an interstitial id.
 * parse builds the outer object and hands any "ads" child to AdsInfo.parse.
 */
package app.data;

import android.util.Log;

import org.json.JSONObject;

public class AppPreData
{
	private final static String TAG = "b";

	public String url;
	public AdsInfo ads;

	public static class AdsInfo
	{
		public String interstitialId;

		public static AdsInfo parse(JSONObject obj)
		{
			AdsInfo result = null;

			try
			{
				result = new AdsInfo();
				result.interstitialId = obj.optString("interstitial");
			}
			catch(Exception ex)
			{
				Log.e(TAG,"deserialize",ex);
			}

			return result;
		}
	}

	/**
	 * A missing "url" becomes the empty string from optString. A missing or non-object "ads" value
	 * leaves ads null, so callers must check it before reading interstitialId.
	 */
	public static AppPreData parse(JSONObject obj)
	{
		AppPreData result = null;

		try
		{
			String url = obj.optString("url");
			JSONObject adsObj = obj.optJSONObject("ads");
			AdsInfo adsInfo = null;

			if(adsObj != null)
			{
				adsInfo = AdsInfo.parse(adsObj);
			}

			result = new AppPreData();
			result.url = url;
			result.ads = adsInfo;
		}
		catch(Exception ex)
		{
			Log.e(TAG,"deserialize",ex);
		}

		return result;
	}
}
