/*
 * Immutable buyer contact. The internal constructor leaves Builder as the only way in from
 * outside, and @ConsistentCopyVisibility gives copy that same internal visibility. given_name is
 * the only required value and is passed to build rather than set.
 */
package sqip

/**
 * The buyer's contact. Property names are the JSON keys the payments API reads.
 */
@ConsistentCopyVisibility
data class Contact internal constructor(
  val given_name: String,
  val family_name: String?,
  val email: String?,
  val phone: String?,
  val address_lines: List<String>?,
  val city: String?,
  val region: String?,
  val postal_code: String?,
  val country_code: Country?
) {
  /**
   * Each setter returns this Builder through apply, so calls chain; any field never set stays null
   * in the Contact.
   */
  class Builder {
    private var familyName: String? = null
    private var email: String? = null
    private var phone: String? = null
    private var addressLines: List<String>? = null
    private var city: String? = null
    private var region: String? = null
    private var postalCode: String? = null
    private var countryCode: Country? = null

    fun familyName(familyName: String) = apply { this.familyName = familyName }

    fun email(email: String) = apply { this.email = email }

    fun phone(phone: String) = apply { this.phone = phone }

    fun addressLines(addressLines: List<String>) = apply { this.addressLines = addressLines }

    fun city(city: String) = apply { this.city = city }

    fun region(region: String) = apply { this.region = region }

    fun postalCode(postalCode: String) = apply { this.postalCode = postalCode }

    fun countryCode(countryCode: Country) = apply { this.countryCode = countryCode }

    /**
     * build can be called again after more setter calls; each call makes a new Contact, and
     * Contacts built earlier are unaffected.
     */
    fun build(givenName: String) = Contact(
        givenName, familyName, email, phone, addressLines, city, region, postalCode, countryCode
    )
  }
}
