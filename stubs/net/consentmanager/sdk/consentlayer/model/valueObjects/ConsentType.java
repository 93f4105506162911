/*
 * Stand-in for the consentmanager SDK's ConsentType, not the vendor's code: the constants the SDK code reads.
 */
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentType {
    ANALYTICS_STORAGE, AD_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
