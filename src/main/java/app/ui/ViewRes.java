/*
 * Fixed view ids for the exit dialog's texts and buttons, looked up with findViewById.
 */
package app.ui;

public final class ViewRes
{
	/**
	 * View ids in LayoutRes.layoutExit, pinned in res/values/public.xml.
	 */
	public static final int titleText = 2131361856;
	public static final int messageText = 2131361857;
	public static final int okText = 2131361858;
	public static final int confirmButton = 2131361859;
	public static final int cancelButton = 2131361860;
}
