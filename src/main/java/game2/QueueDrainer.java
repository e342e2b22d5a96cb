/*
 * Runs a background loop that sends queued packets over a ServerLink, oldest first, but only while
 * the link reports encrypted; it polls every 10 ms and stops once the link disconnects.
 */
package game2;

import java.io.IOException;
import java.util.Vector;

public final class QueueDrainer implements Runnable {
    /**
     * run casts each element to Packet and takes from index 0, so elements should be added at the
     * end.
     */
    final Vector queue;
    private ServerLink connection;

    public QueueDrainer(ServerLink connection) {
        this.connection = connection;
        this.queue = new Vector();
    }

    public final void run() {
        try {
            ServerLink socket = connection;
            while (socket.connected) {
                if (socket.encrypted) {
                    while (queue.size() > 0) {
                        Packet packet = (Packet)queue.elementAt(0);
                        queue.removeElementAt(0);
                        ServerLink.sendPacket(connection, packet);
                    }
                }

                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            }
        } catch (Exception e) {
            // Any exception, including one from sendPacket, ends the loop and the thread, and
            // queued packets stay unsent.
            e.printStackTrace();
        }
    }
}
