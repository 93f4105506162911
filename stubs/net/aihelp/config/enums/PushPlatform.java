/*
 * Stand-in for the AIHelp SDK's PushPlatform, not the vendor's code: the platform the SDK code names.
 */
package net.aihelp.config.enums;

public enum PushPlatform {
    FIREBASE
}
