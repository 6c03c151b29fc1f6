/*
 * Shared zero-argument Kotlin function that does nothing and returns Unit; SessionManager compares
 * against INSTANCE by identity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
  public static final NoOpAction INSTANCE;

  public NoOpAction() {
    super(0);
  }

  @Override
  public Unit invoke() {
    return Unit.INSTANCE;
  }

  static {
    INSTANCE = new NoOpAction();
  }
}
