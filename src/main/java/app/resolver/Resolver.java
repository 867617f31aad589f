/*
 * Contract for choosing one Plugin from a given list, with an Android Context available to the
 * choice.
 */
package app.resolver;

import android.content.Context;

import java.util.List;

import plugin.Plugin;

public interface Resolver {

    Plugin resolve(Context context, List<Plugin> plugins);
}
