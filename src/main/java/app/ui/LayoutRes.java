/*
 * Hard-coded layout resource ids; ExitDialog inflates layoutExit.
 */
package app.ui;

public final class LayoutRes
{
	public static final int layoutLoading = 2131427356;
	public static final int layoutError = 2131427357;
	public static final int layoutExit = 2131427376;
}
