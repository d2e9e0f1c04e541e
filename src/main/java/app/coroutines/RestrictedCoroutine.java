/*
 * Base for continuations whose completion must run without any coroutine context.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedCoroutine extends BaseContinuationImpl {
   public RestrictedCoroutine(Continuation<Object> completion) {
      super(completion);
      // A null completion skips the check, so the continuation is still created.
      if (completion != null) {
         boolean hasEmptyContext;
         // Compares by identity against the singleton, so any other context, even one carrying no
         // elements, is rejected.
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

   @Override
   public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
   }
}
