/*
 * Reads the bundled asset app_predata.json and picks the entry keyed by a package name. It parses
 * that entry into AppPreData and caches the first non-null result for the rest of the process.
 * Callers get null when the file, the key or the parse fails.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PreDataLoader
{
	private final static String TAG = "c";

	private static PreDataLoader instance = null;

	/**
	 * The field is static and is checked before packageName is used, so once it is filled every
	 * call returns it, even for a different key.
	 */
	private static AppPreData cachedPreData = null;

	private Context context = null;

	private PreDataLoader(Context context)
	{
		this.context = context;
	}

	public static PreDataLoader getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new PreDataLoader(context);
		}

		return instance;
	}

	public AppPreData getPreData(String packageName)
	{
		AppPreData result = cachedPreData;

		try
		{
			if(result == null)
			{
				StringBuilder stringBuilder = new StringBuilder();
				InputStream inputStream = context.getAssets().open("app_predata.json");
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

				String line = null;

				while((line = reader.readLine()) != null)
				{
					// readLine strips line breaks, so the text is joined into a single line. JSON
					// still parses without them.
					stringBuilder.append(line);
				}

				reader.close();
				inputStream.close();

				if(stringBuilder.length() != 0)
				{
					JSONObject json = new JSONObject(stringBuilder.toString());

					JSONObject detailObj = json.optJSONObject(packageName);

					if(detailObj != null)
					{
						result = AppPreData.parse(detailObj);
					}
				}

				if(result != null)
				{
					cachedPreData = result;
				}
			}
		}
		catch(Exception ex)
		{
			Log.e(TAG,"get",ex);
		}

		return result;
	}
}
