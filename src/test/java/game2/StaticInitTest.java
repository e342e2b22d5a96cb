package game2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StaticInitTest {

    @Test
    public void everyRegisteredClassInitialisesOnItsEmptyHiddenStrings() throws Exception {
        Emulator.start();
        Static registry = new Static();
        StringBuffer failed = new StringBuffer();
        for (int id = 0; id <= 150; id++) {
            try {
                registry.cinitclones(id);
            } catch (Throwable e) {
                failed.append(id).append(": ").append(e).append('\n');
            }
        }
        assertEquals("", failed.toString());
    }
}
