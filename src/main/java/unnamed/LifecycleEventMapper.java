/*
 * RxJava Function whose behaviour is picked by kind: null, a record's key, state or value, or the
 * lifecycle event that ends the current scope.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.functions.Function;

public final class LifecycleEventMapper implements Function {
   public static final LifecycleEventMapper NULL_FUNCTION = new LifecycleEventMapper(0);
   public static final LifecycleEventMapper STATE_OF_EVENT = new LifecycleEventMapper(2);
   public static final LifecycleEventMapper VALUE_OF_EVENT = new LifecycleEventMapper(3);
   public static final LifecycleEventMapper PREVIOUS_EVENT = new LifecycleEventMapper(4);
   public final int kind;

   /**
    * Kind 1 has no shared constant, so it is only reachable through this constructor.
    */
   public LifecycleEventMapper(int id) {
      this.kind = id;
   }

   @Override
   public final Object apply(Object input) {
      switch (this.kind) {
         case 0:
            return null;
         case 1:
            return ((EventRecord)input).getKey();
         case 2:
            return ((EventRecord)input).getState();
         case 3:
            return ((ValueRecord)input).getValue();
         // Kind 4 and any unlisted kind land here.
         default:
            Lifecycle.Event event = (Lifecycle.Event)input;
            // maps the last event to the event that closes its scope
            switch (event) {
               case ON_CREATE:
                  return Lifecycle.Event.ON_DESTROY;
               case ON_START:
                  return Lifecycle.Event.ON_STOP;
               case ON_RESUME:
                  return Lifecycle.Event.ON_PAUSE;
               case ON_PAUSE:
                  return Lifecycle.Event.ON_STOP;
               default:
                  // ON_STOP, ON_DESTROY and ON_ANY have no later closing event, so asking for one
                  // throws; for example, ON_RESUME yields ON_PAUSE, but ON_STOP ends the stream
                  // with this exception.
                  throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
            }
      }
   }
}
