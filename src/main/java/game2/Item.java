package game2;

/**
 * An entry of ItemListPanel's catalogue (game ListItem: label, text, value; unnamed MessageEntry):
 * its title, its data (the text a link or a buy question is cut from) and its description.
 */
public final class Item {
    public String title;
    public String data;
    public String description;
}
