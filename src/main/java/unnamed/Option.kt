package unnamed

/**
 * A value that may be absent: [None] or [Some].
 */
sealed class Option<out A>

object None : Option<Nothing>()

data class Some<out A>(@JvmField val value: A) : Option<A>()

object OptionUtils {
    /**
     * A null becomes None, so Some built here never holds null.
     */
    @JvmStatic
    fun <A> toOption(value: A?): Option<A> = if (value == null) None else Some(value)

    /**
     * The default function runs only for None.
     */
    @JvmStatic
    fun <A> getOrElse(option: Option<A>, default: () -> A): A = when (option) {
        is None -> default()
        is Some -> option.value
    }
}
