/*
 * Stand-in for the AIHelp SDK's EventType, not the vendor's code: the event types the SDK code uses.
 */
package net.aihelp.event;

public enum EventType {
    INITIALIZATION, USER_LOGIN, MESSAGE_ARRIVAL, UNREAD_TASK_COUNT
}
