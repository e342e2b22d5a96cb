package game2;

/** Closes the link and reports the failure if a connection attempt still runs after TIMEOUT ms. */
public final class Keeper implements Runnable {
    private static final long TIMEOUT = 15000L;
    private final ConnectTask task;

    public Keeper(ConnectTask task) {
        this.task = task;
    }

    public final void run() {
        // This key is handed to the listener's failure callback.
        long listenerKey = 0x50d3fa90ed3eL ^ 0x152c4baa544L;
        long start = System.currentTimeMillis();
        ServerLink link = this.task.owner;
        // ConnectTask sets ready just after starting this thread, so the first check waits a step.
        do {
            try {
                // An interrupt only cuts this 100 ms poll short; the loop goes on.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
            }
            // Once ready is cleared, the loop ends quietly; it only closes the link when the
            // attempt is still running after the timeout.
            if (link.ready && System.currentTimeMillis() - start > TIMEOUT) {
                // Raised before disconnect runs, so anything reacting to the close already sees
                // it.
                ServerLink.closing = true;
                link.disconnect();
                if (link.listener != null) {
                    link.listener.onConnectionFailed(listenerKey);
                }
                return;
            }
        } while (link.ready);
    }
}
