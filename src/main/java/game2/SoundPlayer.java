package game2;

public class SoundPlayer {
}
