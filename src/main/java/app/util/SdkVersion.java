/*
 * Reports whether the device runs API level 11 (Honeycomb) or newer, and returns false on any
 * error.
 */
package app.util;

import android.os.Build;

public class SdkVersion
{
	public static boolean isHoneycombOrLater()
	{
		boolean result = false;

		try
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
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
