// Stand-in for Forge's event bus, which cannot be had here.
package net.minecraftforge.eventbus.api;

/** Base of every event; a handler cancels it with setCanceled(true). */
public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        this.canceled = cancel;
    }
}
