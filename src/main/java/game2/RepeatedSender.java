/*
 * Repeats the owner screen's pending send action as many times as the number typed into the shared
 * dialog's text field.
 */
package game2;

public final class RepeatedSender implements TextRenderer {
    private ReconnectHandler owner;

    //~ Constructors -----------------------------------------------------------

    RepeatedSender(ReconnectHandler owner) {
        super();
        this.owner = owner;
    }

    //~ Methods ----------------------------------------------------------------

    public final void execute(int first, char second, int third) {
        // the sign of the raw third argument decides whether the count is checked before the first send
        boolean checkCount = third >= 0;
        // XOR with zero leaves first and second as they are and keeps only third's low 16 bits.
        long out = 0L;
        out |= (long)first << 32;
        out |= (long)second << 48 >>> 32;
        out |= (long)third << 48 >>> 48;
        out ^= 0x0L;
        first = (int)(out >>> 32);
        second = (char)((int)(out << 32 >>> 48));
        third = (int)(out << 48 >>> 48);

        try {
            // check count
            TextField2 field;
            if ((field = GameState2.dialog.textField).text.equals(""))
                return;

            // Math.abs makes "-3" mean three sends; a non-numeric entry throws and the catch ends
            // the call without sending.
            int count = Math.abs(Integer.parseInt((field = GameState2.dialog.textField).text));

            int sent = 0;
            while (true)
            {
                // A negative third sends once before the count is tested, so even a count of 0
                // yields one send.
                if (checkCount)
                {
                    if (sent >= count)
                    {
                        break;
                    }

                    checkCount = false;
                }
                else
                {
                    // Each send builds a new SendAction from the screen's current target, kind and
                    // value.
                    new SendAction(owner.screen.actionTarget, owner.screen.actionKind,
                        owner.screen.actionValue).execute(first,
                        second, third);
                    sent++;
                    checkCount = true;
                }
            }
        } catch (Exception e) {
        }
    }
}
