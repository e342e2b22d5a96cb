/*
 * Keeps one process-wide list of integer class ids and maps each id to a pair of static hooks on
 * one class. A class adds its id to the list from its static initializer through regClass, as
 * Panel does with 79. Every Static instance passes that same vector to its Stack superclass.
 * cinitclones(id) and clears(id) are twin switches that cover the same ids and map each id to the
 * same class: the first calls that class's cinitclone, the second calls its clears. An id with no
 * case falls to default and does nothing.
 */
package game;

import game.main.GameMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

    /**
     * Holds Integer objects, not ints, because Vector stores only objects; entries are appended in
     * the order the registering classes load.
     */
    private static Vector staticvector;

    static {
        // Java runs this initializer before any static method of Static, so the vector already
        // exists when the first regClass arrives from another class's static block.
        staticvector = new Vector();
    }

    public Static() {
        // A static field may be referenced in an explicit super(...) call where an instance field
        // may not, which is why the shared vector can be passed here.
        super(Static.staticvector);
    }

    public static void regClass(int classId) {
        // No duplicate check is made, so registering the same id twice stores two entries; a
        // static initializer runs once per class load, so each class's own call adds its id once.
        Static.staticvector.addElement(new Integer(classId));
    }

    /**
     * The id here is the same number the class gave to regClass, and that number must also appear
     * in clears so both hooks of the class can be reached. Java rejects duplicate case labels, so
     * each id selects at most one class, and case order has no effect on which branch runs.
     */
    public final void cinitclones(int classId) {
        switch (classId) {
            // The cases are listed in the same order as in clears, which lets the two switches be
            // compared side by side when an id is added or moved.
            case 47:
                GameDataLoader.cinitclone();
                break;
            case 132:
                Bars.cinitclone();
                break;
            case 17:
                ClientSender.cinitclone();
                break;
            case 82:
                EffectManager.cinitclone();
                break;
            case 122:
                CountdownOverlay.cinitclone();
                break;
            case 5:
                ImageLoader.cinitclone();
                break;
            case 52:
                PacketHandler.cinitclone();
                break;
            case 64:
                App.cinitclone();
                break;
            case 107:
                Tasks.cinitclone();
                break;
            case 137:
                Cheat.cinitclone();
                break;
            case 130:
                Palette.cinitclone();
                break;
            case 15:
                Projectile.cinitclone();
                break;
            case 123:
                ItemMenu.cinitclone();
                break;
            case 16:
                DialogScreen.cinitclone();
                break;
            case 20:
                TextInputField.cinitclone();
                break;
            case 66:
                BaseScreen3.cinitclone();
                break;
            case 68:
                Character.cinitclone();
                break;
            case 75:
                Traps.cinitclone();
                break;
            case 97:
                Session2.cinitclone();
                break;
            case 127:
                Handler.cinitclone();
                break;
            case 102:
                Arena.cinitclone();
                break;
            case 49:
                GameData.cinitclone();
                break;
            case 53:
                Quests2.cinitclone();
                break;
            case 35:
                Effect.cinitclone();
                break;
            case 92:
                Component.cinitclone();
                break;
            case 56:
                Barracks.cinitclone();
                break;
            case 86:
                Theme.cinitclone();
                break;
            case 136:
                Tooltips.cinitclone();
                break;
            case 6:
                TextBanner.cinitclone();
                break;
            case 125:
                TileScreen.cinitclone();
                break;
            case 23:
                ResumeAction.cinitclone();
                break;
            case 37:
                Cards.cinitclone();
                break;
            case 108:
                GameScreen.cinitclone();
                break;
            case 1:
                Popup.cinitclone();
                break;
            case 58:
                SpeechBubble.cinitclone();
                break;
            case 11:
                TimerProgressBar.cinitclone();
                break;
            case 22:
                MapScreen.cinitclone();
                break;
            case 44:
                DetailsScreen.cinitclone();
                break;
            case 150:
                Loader.cinitclone();
                break;
            case 99:
                Renderer2.cinitclone();
                break;
            case 61:
                GameRenderer.cinitclone();
                break;
            case 76:
                Trades.cinitclone();
                break;
            case 83:
                CardMenu.cinitclone();
                break;
            case 104:
                Engine.cinitclone();
                break;
            case 90:
                Backgrounds.cinitclone();
                break;
            case 39:
                Music.cinitclone();
                break;
            case 69:
                MapScroller.cinitclone();
                break;
            case 30:
                ChatPanel.cinitclone();
                break;
            case 113:
                SoundHub.cinitclone();
                break;
            case 93:
                TargetScreen.cinitclone();
                break;
            case 81:
                Audio.cinitclone();
                break;
            case 60:
                Stages.cinitclone();
                break;
            case 98:
                ItemList.cinitclone();
                break;
            case 29:
                MenuScreen.cinitclone();
                break;
            case 33:
                BattleScreen.cinitclone();
                break;
            case 14:
                Inputs.cinitclone();
                break;
            case 103:
                Counter.cinitclone();
                break;
            case 87:
                IconSet.cinitclone();
                break;
            case 19:
                Treasure.cinitclone();
                break;
            case 55:
                Token.cinitclone();
                break;
            case 84:
                MessageDialog2.cinitclone();
                break;
            case 32:
                ListMenu.cinitclone();
                break;
            case 10:
                Sprites.cinitclone();
                break;
            case 74:
                Spawner.cinitclone();
                break;
            case 38:
                Levels.cinitclone();
                break;
            case 46:
                Sounds.cinitclone();
                break;
            case 146:
                Stats.cinitclone();
                break;
            case 89:
                MenuCommandHandler.cinitclone();
                break;
            case 118:
                Reports.cinitclone();
                break;
            case 101:
                Hero.cinitclone();
                break;
            case 62:
                Actor.cinitclone();
                break;
            case 142:
                Settings2.cinitclone();
                break;
            case 78:
                ImagePanel.cinitclone();
                break;
            case 115:
                Dialogs.cinitclone();
                break;
            case 141:
                Flags.cinitclone();
                break;
            case 128:
                Config.cinitclone();
                break;
            case 70:
                Rewards.cinitclone();
                break;
            case 135:
                Weather.cinitclone();
                break;
            case 149:
                Parser.cinitclone();
                break;
            case 124:
                Strings2.cinitclone();
                break;
            case 119:
                Summary.cinitclone();
                break;
            case 80:
                Chaser.cinitclone();
                break;
            case 57:
                ScrollMenuScreen.cinitclone();
                break;
            case 43:
                UnitHeader.cinitclone();
                break;
            case 63:
                Scale.cinitclone();
                break;
            case 139:
                Session.cinitclone();
                break;
            case 67:
                Maps.cinitclone();
                break;
            case 126:
                Pickups.cinitclone();
                break;
            case 91:
                Ranks.cinitclone();
                break;
            case 59:
                Charts.cinitclone();
                break;
            case 120:
                Renderer.cinitclone();
                break;
            case 50:
                EntryCallback.cinitclone();
                break;
            case 100:
                TextEntryScreen.cinitclone();
                break;
            case 71:
                Guilds.cinitclone();
                break;
            case 88:
                MenuController.cinitclone();
                break;
            case 117:
                Cheats.cinitclone();
                break;
            case 18:
                Notifier.cinitclone();
                break;
            case 94:
                Wallet.cinitclone();
                break;
            case 9:
                Hud.cinitclone();
                break;
            case 114:
                Game.cinitclone();
                break;
            case 3:
                MathUtil.cinitclone();
                break;
            case 96:
                Events2.cinitclone();
                break;
            case 41:
                BattleView.cinitclone();
                break;
            case 45:
                Menus.cinitclone();
                break;
            case 7:
                GridMenu.cinitclone();
                break;
            case 111:
                Assets.cinitclone();
                break;
            case 34:
                MessageHandler.cinitclone();
                break;
            case 2:
                Building2.cinitclone();
                break;
            case 13:
                Scores.cinitclone();
                break;
            case 138:
                Fonts.cinitclone();
                break;
            case 73:
                Spells.cinitclone();
                break;
            case 85:
                ListMenu2.cinitclone();
                break;
            case 148:
                Queue.cinitclone();
                break;
            case 134:
                Emotes.cinitclone();
                break;
            case 133:
                Medals.cinitclone();
                break;
            case 51:
                Shop.cinitclone();
                break;
            case 112:
                ScrollMenu.cinitclone();
                break;
            case 72:
                MenuScreen2.cinitclone();
                break;
            case 121:
                PacketReader.cinitclone();
                break;
            case 12:
                Tiles.cinitclone();
                break;
            // Id 0 is a real class id here, not a "none" marker, so callers cannot use 0 to mean
            // "no class".
            case 0:
                GameScreen2.cinitclone();
                break;
            case 28:
                BoardScreen.cinitclone();
                break;
            case 4:
                Console.cinitclone();
                break;
            case 40:
                CameraController.cinitclone();
                break;
            case 110:
                PacketHandler2.cinitclone();
                break;
            case 48:
                MenuEntry.cinitclone();
                break;
            case 131:
                Hints.cinitclone();
                break;
            case 129:
                Renderer3.cinitclone();
                break;
            case 25:
                Banner.cinitclone();
                break;
            case 24:
                Timers.cinitclone();
                break;
            case 116:
                Logs.cinitclone();
                break;
            case 54:
                LoginScreen.cinitclone();
                break;
            case 143:
                // This is the only class dispatched from outside the game package; it is reached
                // through the game.main import.
                GameMidlet.cinitclone();
                break;
            case 106:
                Sheet.cinitclone();
                break;
            case 42:
                Timer.cinitclone();
                break;
            case 109:
                BaseScreen.cinitclone();
                break;
            case 31:
                SaveReport.cinitclone();
                break;
            case 21:
                Tower2.cinitclone();
                break;
            case 36:
                PacketDispatcher.cinitclone();
                break;
            case 77:
                DelayedCommand.cinitclone();
                break;
            // Panel registers 79 in its static initializer, and Panel.cinitclone has an empty
            // body, so this branch currently changes no state.
            case 79:
                Panel.cinitclone();
                break;
            case 145:
                Strings.cinitclone();
                break;
            case 140:
                ToggleAction.cinitclone();
                break;
            case 147:
                Queue2.cinitclone();
                break;
            case 144:
                Quest.cinitclone();
                break;
            case 8:
                GameSession.cinitclone();
                break;
            case 26:
                GameState.cinitclone();
                break;
            case 27:
                Globals.cinitclone();
                break;
            case 65:
                Common.cinitclone();
                break;
            case 95:
                SharedData.cinitclone();
                break;
            case 105:
                GameContext.cinitclone();
                break;
            // An unregistered id, for example 151 or a negative number, ends here without any call
            // or exception.
            default:
                break;
        }
    }

    /**
     * Mirrors cinitclones id for id but invokes each class's clears hook. An id missing here while
     * present in cinitclones would silently skip that class's clears.
     */
    public final void clears(int classId) {
        switch (classId) {
            // Id 47 comes first in both switches, and the same order continues through the case
            // for 105 at the end.
            case 47:
                GameDataLoader.clears();
                break;
            case 132:
                Bars.clears();
                break;
            case 17:
                ClientSender.clears();
                break;
            case 82:
                EffectManager.clears();
                break;
            case 122:
                CountdownOverlay.clears();
                break;
            case 5:
                ImageLoader.clears();
                break;
            case 52:
                PacketHandler.clears();
                break;
            case 64:
                App.clears();
                break;
            case 107:
                Tasks.clears();
                break;
            case 137:
                Cheat.clears();
                break;
            case 130:
                Palette.clears();
                break;
            case 15:
                Projectile.clears();
                break;
            case 123:
                ItemMenu.clears();
                break;
            case 16:
                DialogScreen.clears();
                break;
            case 20:
                TextInputField.clears();
                break;
            case 66:
                BaseScreen3.clears();
                break;
            case 68:
                Character.clears();
                break;
            case 75:
                Traps.clears();
                break;
            case 97:
                Session2.clears();
                break;
            case 127:
                Handler.clears();
                break;
            case 102:
                Arena.clears();
                break;
            case 49:
                GameData.clears();
                break;
            case 53:
                Quests2.clears();
                break;
            case 35:
                Effect.clears();
                break;
            case 92:
                Component.clears();
                break;
            case 56:
                Barracks.clears();
                break;
            case 86:
                Theme.clears();
                break;
            case 136:
                Tooltips.clears();
                break;
            case 6:
                TextBanner.clears();
                break;
            case 125:
                TileScreen.clears();
                break;
            case 23:
                ResumeAction.clears();
                break;
            case 37:
                Cards.clears();
                break;
            case 108:
                GameScreen.clears();
                break;
            case 1:
                Popup.clears();
                break;
            case 58:
                SpeechBubble.clears();
                break;
            case 11:
                TimerProgressBar.clears();
                break;
            case 22:
                MapScreen.clears();
                break;
            case 44:
                DetailsScreen.clears();
                break;
            case 150:
                Loader.clears();
                break;
            case 99:
                Renderer2.clears();
                break;
            case 61:
                GameRenderer.clears();
                break;
            case 76:
                Trades.clears();
                break;
            case 83:
                CardMenu.clears();
                break;
            case 104:
                Engine.clears();
                break;
            case 90:
                Backgrounds.clears();
                break;
            case 39:
                Music.clears();
                break;
            case 69:
                MapScroller.clears();
                break;
            case 30:
                ChatPanel.clears();
                break;
            case 113:
                SoundHub.clears();
                break;
            case 93:
                TargetScreen.clears();
                break;
            case 81:
                Audio.clears();
                break;
            case 60:
                Stages.clears();
                break;
            case 98:
                ItemList.clears();
                break;
            case 29:
                MenuScreen.clears();
                break;
            case 33:
                BattleScreen.clears();
                break;
            case 14:
                Inputs.clears();
                break;
            case 103:
                Counter.clears();
                break;
            case 87:
                IconSet.clears();
                break;
            case 19:
                Treasure.clears();
                break;
            case 55:
                Token.clears();
                break;
            case 84:
                MessageDialog2.clears();
                break;
            case 32:
                ListMenu.clears();
                break;
            case 10:
                Sprites.clears();
                break;
            case 74:
                Spawner.clears();
                break;
            case 38:
                Levels.clears();
                break;
            case 46:
                Sounds.clears();
                break;
            case 146:
                Stats.clears();
                break;
            case 89:
                MenuCommandHandler.clears();
                break;
            case 118:
                Reports.clears();
                break;
            case 101:
                Hero.clears();
                break;
            case 62:
                Actor.clears();
                break;
            case 142:
                Settings2.clears();
                break;
            case 78:
                ImagePanel.clears();
                break;
            case 115:
                Dialogs.clears();
                break;
            case 141:
                Flags.clears();
                break;
            case 128:
                Config.clears();
                break;
            case 70:
                Rewards.clears();
                break;
            case 135:
                Weather.clears();
                break;
            case 149:
                Parser.clears();
                break;
            case 124:
                Strings2.clears();
                break;
            case 119:
                Summary.clears();
                break;
            case 80:
                Chaser.clears();
                break;
            case 57:
                ScrollMenuScreen.clears();
                break;
            case 43:
                UnitHeader.clears();
                break;
            case 63:
                Scale.clears();
                break;
            case 139:
                Session.clears();
                break;
            case 67:
                Maps.clears();
                break;
            case 126:
                Pickups.clears();
                break;
            case 91:
                Ranks.clears();
                break;
            case 59:
                Charts.clears();
                break;
            case 120:
                Renderer.clears();
                break;
            case 50:
                EntryCallback.clears();
                break;
            case 100:
                TextEntryScreen.clears();
                break;
            case 71:
                Guilds.clears();
                break;
            case 88:
                MenuController.clears();
                break;
            case 117:
                Cheats.clears();
                break;
            case 18:
                Notifier.clears();
                break;
            case 94:
                Wallet.clears();
                break;
            case 9:
                Hud.clears();
                break;
            case 114:
                Game.clears();
                break;
            case 3:
                MathUtil.clears();
                break;
            case 96:
                Events2.clears();
                break;
            case 41:
                BattleView.clears();
                break;
            case 45:
                Menus.clears();
                break;
            case 7:
                GridMenu.clears();
                break;
            case 111:
                Assets.clears();
                break;
            case 34:
                MessageHandler.clears();
                break;
            case 2:
                Building2.clears();
                break;
            case 13:
                Scores.clears();
                break;
            case 138:
                Fonts.clears();
                break;
            case 73:
                Spells.clears();
                break;
            case 85:
                ListMenu2.clears();
                break;
            case 148:
                Queue.clears();
                break;
            case 134:
                Emotes.clears();
                break;
            case 133:
                Medals.clears();
                break;
            case 51:
                Shop.clears();
                break;
            case 112:
                ScrollMenu.clears();
                break;
            case 72:
                MenuScreen2.clears();
                break;
            case 121:
                PacketReader.clears();
                break;
            case 12:
                Tiles.clears();
                break;
            // As in cinitclones, 0 selects a class here rather than meaning "nothing to clear".
            case 0:
                GameScreen2.clears();
                break;
            case 28:
                BoardScreen.clears();
                break;
            case 4:
                Console.clears();
                break;
            case 40:
                CameraController.clears();
                break;
            case 110:
                PacketHandler2.clears();
                break;
            case 48:
                MenuEntry.clears();
                break;
            case 131:
                Hints.clears();
                break;
            case 129:
                Renderer3.clears();
                break;
            case 25:
                Banner.clears();
                break;
            case 24:
                Timers.clears();
                break;
            case 116:
                Logs.clears();
                break;
            case 54:
                LoginScreen.clears();
                break;
            case 143:
                GameMidlet.clears();
                break;
            case 106:
                Sheet.clears();
                break;
            case 42:
                Timer.clears();
                break;
            case 109:
                BaseScreen.clears();
                break;
            case 31:
                SaveReport.clears();
                break;
            case 21:
                Tower2.clears();
                break;
            case 36:
                PacketDispatcher.clears();
                break;
            case 77:
                DelayedCommand.clears();
                break;
            // Panel.clears sets Panel's singleton to null, so the next Panel.getInstance call
            // constructs a new panel.
            case 79:
                Panel.clears();
                break;
            case 145:
                Strings.clears();
                break;
            case 140:
                ToggleAction.clears();
                break;
            case 147:
                Queue2.clears();
                break;
            case 144:
                Quest.clears();
                break;
            case 8:
                GameSession.clears();
                break;
            case 26:
                GameState.clears();
                break;
            case 27:
                Globals.clears();
                break;
            case 65:
                Common.clears();
                break;
            case 95:
                SharedData.clears();
                break;
            case 105:
                GameContext.clears();
                break;
            // Unknown ids are ignored here as well, so clearing an id that was never registered
            // has no effect.
            default:
                break;
        }
    }


}
