/*
 * Action tied to the MessageAction it was built with, which is final once set.
 */
package game2;

public final class ShopCommandHandler implements TextRenderer {
    private final MessageAction owner;

    public ShopCommandHandler(MessageAction owner) {
        this.owner = owner;
    }

    public final void execute(int keyHigh, char keyMid, int keyLow) {
    }
}
