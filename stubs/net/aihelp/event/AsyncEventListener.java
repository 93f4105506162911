/*
 * Stand-in for the AIHelp SDK's AsyncEventListener, not the vendor's code. The stand-in hands a null
 * acknowledgment (the SDK code never acknowledges).
 */
package net.aihelp.event;

public interface AsyncEventListener {
    void onAsyncEventReceived(String jsonEventData, Acknowledgment acknowledgment);

    interface Acknowledgment {
    }
}
