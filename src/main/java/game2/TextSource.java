package game2;

/**
 * A text source.
 */
public interface TextSource {

    /**
     * Returns the text.
     */
    String getText();
}
