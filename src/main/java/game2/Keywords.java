package game2;

public class Keywords {
}
