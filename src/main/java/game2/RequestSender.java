/*
 * Command action that, when run, can make its target the selected, highlighted command on the
 * owning screen, and then sends a request for the target through the factory.
 */
package game2;

public final class RequestSender
  implements TextRenderer
{
  private GameScreen3 owner;
  private final MapObject2 source;
  private final short slot;
  private final Source target;
  
  RequestSender(GameScreen3 o, MapObject2 src, short slotX, Source dest)
  {
    this.owner = o;
    this.source = src;
    this.slot = slotX;
    this.target = dest;
  }
  




  public final void execute(int mx, char value, int didx)
  {
    // targetId is the top byte and targetId2 the lower 56 bits of the mixed argument word; the int
    // cast on send keeps only targetId2's low 32 bits.
    long data = ((long)mx << 32 | (long)value << 48 >>> 32 | (long)didx << 48 >>> 48) ^ 0x719FDDD62051L;
    int targetId = (int)(data >>> 56);
    long targetId2 = data << 8 >>> 8;
    // Only type-4 sources change the selection, but every call sends.
    if (this.source.type == 4)
    {
      GameScreen3.callSelectEntry(this.owner, (byte)4, this.slot);
      Config.selected = this.target;
      this.owner.command = ((Source)Config.selected);
      this.owner.command.highlighted = true;
      this.owner.command.markedAt = GameState2.frameCount;
    }
    Factory.getInstance().send(GameScreen3.battleState, this.target.id, (byte)targetId, this.slot, (int)targetId2);
  }
}
