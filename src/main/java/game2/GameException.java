/*
 * Unchecked game error, with or without a detail message.
 */
package game2;

public class GameException extends RuntimeException {
    public GameException() {
    }

    public GameException(String detail) {
        super(detail);
    }
}
