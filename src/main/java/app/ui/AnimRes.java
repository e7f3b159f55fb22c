/*
 * Holds one hard-coded animation resource id as a plain int.
 */
package app.ui;

public final class AnimRes
{
	public final static int animationRes = 2130771996;
}
