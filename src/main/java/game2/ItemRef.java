package game2;

public class ItemRef {
}
