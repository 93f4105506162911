/*
 * Stand-in for the consentmanager SDK's ConsentStatus, not the vendor's code: the constants the SDK code reads.
 */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentStatus {
    GRANTED, DENIED
}
