package game2;

public class SetHandler {
}
