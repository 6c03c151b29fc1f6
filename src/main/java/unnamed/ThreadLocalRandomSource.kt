/*
 * RandomSource subclass that gives each thread its own java.util.Random, created on that thread's
 * first access.
 */
package unnamed

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    val implStorage: ThreadLocal<Random> = ThreadLocal.withInitial { Random() }
}
