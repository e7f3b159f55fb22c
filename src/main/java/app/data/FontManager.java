/*
 * Lazily loads one typeface from the app's assets and caches it in a per-process singleton, so
 * later calls get the same Typeface object. getInstance needs a Context the first time it is
 * called.
 */
package app.data;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class FontManager
{
	private final static String TAG = "a";

	/** Singleton **/
	private static FontManager instance = null;

	/** Variables **/
	private Context context = null;
	private HashMap<String, Typeface> typefaceCache = null;

	private FontManager(Context context)
	{
		typefaceCache = new HashMap<String, Typeface>();
		// Keeps the application context rather than the caller's, so the singleton does not hold
		// on to a short-lived Activity.
		this.context = context.getApplicationContext();
	}

	public static FontManager getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new FontManager(context);
		}

		return instance;
	}

	public Typeface getMainTypeface()
	{
		Typeface result = null;

		try
		{
			result = typefaceCache.get("Constant.GameFont.MAIN_FONT_ASSET");

			if(result == null)
			{
				// If loading throws, the catch returns null and nothing is cached, so the next
				// call tries again.
				result = Typeface.createFromAsset(context.getAssets(), "fonts/DS-DIGIT.TTF");
				typefaceCache.put("Constant.GameFont.MAIN_FONT_ASSET", result);
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"getMainTypeface",ex);
		}

		return result;
	}
}
