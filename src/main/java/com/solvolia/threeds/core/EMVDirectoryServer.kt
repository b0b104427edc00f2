/*
 * Immutable holder for a directory server's ID, public key and CA certificate strings.
 */
package com.solvolia.threeds.core

class EMVDirectoryServer(
    val dsId: String,
    val publicKey: String,
    val caCert: String
){
    val kId: String? = null
}
