package game2;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.Server;

/** The server menu (-89) keeps the stand-in's rows; its message row's question (-90) is answered, and the fatal alert (-93) ends at the login screen. */
public class ServerMenuTest {
    private static Server server;

    @BeforeClass
    public static void startServerAndClient() throws Exception {
        server = new Server();
        server.start(0);
        System.setProperty("server", "socket://127.0.0.1:" + server.getPort());
        Emulator.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void aRowsAnswerIsAnsweredAndTheFatalAlertLogsOut() throws Exception {
        Tables.serverMenu("fay");
        // the client's settings row comes first, then the server's rows: the fifth asks a question
        Tables.pickRow(5);
        Tables.await("the question shows", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox;
            }
        });
        // Kept so that the fatal alert can be told apart from this question, since both are
        // MessageBoxes.
        final Object question = GameState2.topScreen;
        // Select answers the question, and the server's reply is the fatal alert.
        Keys.press(Canvas.FIRE, -5);
        Tables.await("the fatal alert shows", new Emulator.Condition() {
            public boolean holds() {
                return GameState2.topScreen instanceof MessageBox && GameState2.topScreen != question;
            }
        });
        Keys.press(Canvas.FIRE, -5);
        assertTrue("its answer goes back to the login screen", Keys.shows(GameMenuScreen.class));
        Tables.assertNothingThrew();
    }
}
