package game2;

public class IdPromptAction {
}
