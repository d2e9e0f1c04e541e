/*
 * Contract for picking a theme resource id from a given Context.
 */
package app.content;

import android.content.Context;

public interface ContextThemeResolver { public int getThemeResId(Context context); }
