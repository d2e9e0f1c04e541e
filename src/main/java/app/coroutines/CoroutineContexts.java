/*
 * Static holders: an assignable shared cache, and a fixed empty one.
 */
package app.coroutines;

import app.cache.LookupCache;

public abstract class CoroutineContexts {
public static LookupCache sharedContext;
   public static final LookupCache emptyContext;

   static {
      // Built once at class load, with all three constructor arguments null.
      LookupCache cache = new LookupCache(null, null, null);
      emptyContext = cache;
   }

}
