package io.anyline2

/**
 * Assembles the extra argument of the licence check. The SDK has nothing to add to it.
 */
object StringAssembler {
    fun assemble(): String = ""
}
