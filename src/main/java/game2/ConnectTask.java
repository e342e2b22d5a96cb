/*
 * Runs on its own thread to open a socket to the stored address and attach it to the owning
 * ServerLink. On success it stores the data output and input streams on the link, starts the
 * link's queue thread and a PacketReader2 thread, stamps the ping time and sends an opening
 * packet. On any exception it waits briefly, then disconnects and reports the failure to the
 * link's listener, unless the link is closing or has no listener.
 */
package game2;

import java.io.PrintStream;

import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

public final class ConnectTask implements Runnable {
    private final String address;
    final ServerLink owner;

    public ConnectTask(ServerLink serverLink, String string) {
        this.owner = serverLink;
        this.address = string;
    }

    @Override
    public final void run() {
        long listenerKey = 0x50d3fa90ed3eL ^ 0x152c4baa544L;
        ServerLink.closing = false;
        // Started before the connect attempt, so it runs whether or not opening the socket
        // succeeds.
        new Thread(new Keeper(this)).start();
        this.owner.ready = true;
        this.owner.connected = true;
        try {
            String string = this.address;
            ServerLink.setSocket(this.owner, (SocketConnection)Connector.open(string));
            ServerLink.setOutput(this.owner, ((OutputConnection)ServerLink.getSocket(this.owner)).openDataOutputStream());
            this.owner.input = ((InputConnection)ServerLink.getSocket(this.owner)).openDataInputStream();
            new Thread(ServerLink.getQueue(this.owner)).start();
            this.owner.writeThread = new Thread(new PacketReader2(this.owner));
            this.owner.writeThread.start();
            this.owner.lastPingTime = System.currentTimeMillis();
            ServerLink.sendPacket(this.owner, new Packet((byte)-27));
            // ready is cleared only on this success path; the failure path leaves it true.
            this.owner.ready = false;
            return;
        }
        catch (Exception ex) {
            PrintStream printStream = System.out;
            try {
                // The pause lets a close requested meanwhile set closing, which suppresses the
                // failure report below.
                Thread.sleep(500L);
            }
            catch (InterruptedException ignored) {}
            if (!ServerLink.closing && this.owner.listener != null) {
                this.owner.disconnect();
                this.owner.listener.onConnectionFailed(listenerKey);
            }
        }
    }
}
