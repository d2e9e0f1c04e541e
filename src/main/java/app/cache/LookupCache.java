package app.cache;

import java.lang.reflect.Method;

/**
 * The three reflected methods a lookup found, each null where it found none.
 */
public final class LookupCache {
   public final Method getModuleMethod;
   public final Method getDescriptorMethod;
   public final Method nameMethod;

   public LookupCache(Method getModuleMethod, Method getDescriptorMethod, Method nameMethod) {
      this.getModuleMethod = getModuleMethod;
      this.getDescriptorMethod = getDescriptorMethod;
      this.nameMethod = nameMethod;
   }
}
