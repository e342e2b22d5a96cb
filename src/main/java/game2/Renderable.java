package game2;

import javax.microedition.lcdui.Graphics;

// Base with empty hooks for subclasses to override.
public class Renderable {
    
    public void update() {
    }
    
    public void paint(Graphics g) {
        
    }
}
