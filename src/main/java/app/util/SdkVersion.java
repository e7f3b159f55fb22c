package app.util;

import android.os.Build;

public class SdkVersion
{
	public static boolean isHoneycombOrLater()
	{
		// Any exception from the version check leaves the result false.
		boolean result = false;

		try
		{
			// SDK level 11 is Honeycomb.
			if(Build.VERSION.SDK_INT >= 11)
			{
				result = true;
			}
		}
		catch(Exception ex)
		{

		}

		return result;
	}
}
