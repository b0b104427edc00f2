/*
 * Serializes a Contact to and from a Parcel as nine fields in a fixed order: given name, family
 * name, email, phone, address lines, city, region, postal code and country code name. create must
 * read in exactly the order that write emits them, or values shift into the wrong fields.
 */
package sqip.internal.verification

import android.os.Parcel
import sqip.Contact
import sqip.Country
import sqip.internal.Parceler

internal object ContactParceler : Parceler<Contact> {

  override fun create(parcel: Parcel): Contact {
    val contactCreationBuilder = Contact.Builder()

    val contactGivenName = parcel.readString()
    val contactFamilyName = parcel.readString()
    val contactEmail = parcel.readString()
    val contactPhone = parcel.readString()
    val contactAddressLines = parcel.createStringArrayList()
    val contactCity = parcel.readString()
    val contactRegion = parcel.readString()
    val contactPostalCode = parcel.readString()
    val contactCountryCode = parcel.readString()

    // Null fields are left unset on the builder, and an empty address list is skipped, so an empty
    // list and a missing one are restored alike.
    with(contactCreationBuilder) {
      if (contactFamilyName != null) {
        familyName(contactFamilyName)
      }
      if (contactEmail != null) {
        email(contactEmail)
      }
      if (contactPhone != null) {
        phone(contactPhone)
      }
      if (contactAddressLines != null && !contactAddressLines.isEmpty()) {
        addressLines(contactAddressLines)
      }
      if (contactCity != null) {
        city(contactCity)
      }
      if (contactRegion != null) {
        region(contactRegion)
      }
      if (contactPostalCode != null) {
        postalCode(contactPostalCode)
      }
      if (contactCountryCode != null) {
        // The country is stored by its enum name so that valueOf can restore it; a name not in
        // Country throws IllegalArgumentException.
        countryCode(Country.valueOf(contactCountryCode))
      }
    }

    // The given name is passed to build and must be non-null; a parcel holding a null one throws
    // here.
    return contactCreationBuilder.build(contactGivenName!!)
  }

  override fun Contact.write(parcel: Parcel, flags: Int) =
    with(parcel) {
      writeString(this@write.given_name)
      writeString(this@write.family_name)
      writeString(this@write.email)
      writeString(this@write.phone)
      writeStringList(this@write.address_lines)
      writeString(this@write.city)
      writeString(this@write.region)
      writeString(this@write.postal_code)
      writeString(this@write.country_code?.name)
    }
}
