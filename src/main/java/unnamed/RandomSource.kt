/*
 * The companion's nextInt draws from the object returned by implStorage.get() on one shared
 * ThreadLocalRandomSource.
 */
package unnamed

import java.io.Serializable

abstract class RandomSource {

    companion object : RandomSource(), Serializable {
        private val defaultRandom: RandomSource = ThreadLocalRandomSource()

        fun nextInt(): Int = (defaultRandom as ThreadLocalRandomSource).implStorage.get().nextInt()
    }
}
