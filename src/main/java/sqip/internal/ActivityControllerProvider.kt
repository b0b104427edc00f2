/*
 * Lazily builds one BuyerVerificationActivityComponent and reuses it until clear() drops it, so
 * the next getActivityComponent() call builds a new one.
 */
package sqip.internal

internal object ActivityControllerProvider {

  private var component: BuyerVerificationActivityComponent? = null

  fun clear() {
    component = null
  }

  fun getActivityComponent(): BuyerVerificationActivityComponent {
    if (component == null) {
      component = DaggerBuyerVerificationActivityComponent.builder().build()
    }

    return component!!
  }
}
