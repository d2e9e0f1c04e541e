package app.coroutines;

import app.coroutines.core.Continuation;
import app.coroutines.core.CoroutineContext;
import app.coroutines.core.EmptyCoroutineContext;

public abstract class RestrictedCoroutine extends CoroutineImpl {
   public RestrictedCoroutine(Continuation completion) {
      super(completion);
      // A null completion skips the context check.
      if (completion != null) {
         boolean hasEmptyContext;
         // This compares identity, so only the EmptyCoroutineContext singleton passes and any
         // other context throws.
         if (completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            hasEmptyContext = false;
         } else {
            hasEmptyContext = true;
         }

         if (!hasEmptyContext) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
         }
      }

   }

   /**
    * Always empty, matching what the constructor enforces.
    */
   @Override
   public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}
