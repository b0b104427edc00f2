package sqip.internal.verification

internal sealed class EntityToken {
  /**
   * type is declared in the body, so equals, hashCode and toString leave it out.
   */
  data class UnitToken(val token: String): EntityToken() {
    // Kind of entity this token refers to
    private val type = "UNIT"
  }
}
