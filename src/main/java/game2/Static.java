/*
 * Maps numeric class ids to per-class static setup and teardown routines. A class registers its id
 * with regClass from its static initializer, as SplashScreen does with 111, and the id is appended
 * to one shared Vector. Every Static instance hands that same Vector to the lib.Stack superclass.
 * cinitclones(id) runs the setup routine for an id, and clears(id) runs the matching teardown.
 * Both switches number ids 0 through 150 the same way, so an id picks the same class in each, and
 * any other id does nothing.
 */
package game2;

import game2.main.GameMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {
    /**
     * One Vector serves the whole class: regClass appends to it, and every Static instance passes
     * this same Vector to the lib.Stack constructor.
     */
    private static Vector staticvector = new Vector();

    public Static() {
        super(staticvector);
    }

    public static void regClass(int id) {
        // Ids are appended as boxed Integers in registration order, and registering the same id
        // twice appends it twice.
        staticvector.addElement(new Integer(id));
    }

    /**
     * Runs the static setup routine for the given id. Ids 0 through 150 each name one class, and
     * ids outside that range match no case and do nothing. Most targets are named cinitclone; the
     * differently named ones are noted at their ids.
     */
    public final void cinitclones(int id) {
        switch (id) {
            // Setup for id 0 is BattleQueue.initStrings, and its teardown at id 0 in clears is
            // BattleQueue.clears.
            case 0:
                BattleQueue.initStrings();
                return;
            case 1:
                PacketHandler4.cinitclone();
                return;
            case 2:
                Source.cinitclone();
                return;
            case 3:
                MathUtil.cinitclone();
                return;
            // StringTable pairs initStatics here with clearStatics in clears.
            case 4:
                StringTable.initStatics();
                return;
            // ImageArchive's setup is initImageSuffix, while clears calls plain
            // ImageArchive.clears.
            case 5:
                ImageArchive.initImageSuffix();
                return;
            // FloatingMessage uses initStatics here and clearStatics in clears.
            case 6:
                FloatingMessage.initStatics();
                return;
            case 7:
                MenuScreen4.cinitclone();
                return;
            // GameState here and GameState2 at id 114 are separate entries with their own
            // routines.
            case 8:
                GameState.cinitclone();
                return;
            // DelayedSender uses initStrings here and clearStatics in clears.
            case 9:
                DelayedSender.initStrings();
                return;
            case 10:
                Loader.cinitclone();
                return;
            case 11:
                CountdownMarker.cinitclone();
                return;
            case 12:
                Table.cinitclone();
                return;
            case 13:
                Resources.cinitclone();
                return;
            case 14:
                Sprites.cinitclone();
                return;
            case 15:
                Buff.cinitclone();
                return;
            case 16:
                TutorialPanel.cinitclone();
                return;
            case 17:
                BattleActions.cinitclone();
                return;
            case 18:
                StringDecoder.cinitclone();
                return;
            case 19:
                ShotSprite.cinitclone();
                return;
            case 20:
                TextField2.cinitclone();
                return;
            // Monster uses initStatics here and clearStatics in clears; Monster2 has its own entry
            // at id 80.
            case 21:
                Monster.initStatics();
                return;
            case 22:
                MapScreen.cinitclone();
                return;
            case 23:
                Menu.cinitclone();
                return;
            case 24:
                Levels.cinitclone();
                return;
            case 25:
                Sounds.cinitclone();
                return;
            case 26:
                StatePacketHandler.cinitclone();
                return;
            case 27:
                Board.cinitclone();
                return;
            case 28:
                Shop.cinitclone();
                return;
            case 29:
                ItemMenu.cinitclone();
                return;
            case 30:
                LineBuffer.cinitclone();
                return;
            case 31:
                StatsReporter.cinitclone();
                return;
            case 32:
                MenuScreen5.cinitclone();
                return;
            // BattleScreen uses initStrings here and plain clears in clears.
            case 33:
                BattleScreen.initStrings();
                return;
            case 34:
                PacketHandler6.cinitclone();
                return;
            case 35:
                Rope.cinitclone();
                return;
            case 36:
                PacketDispatcher.cinitclone();
                return;
            case 37:
                ConfirmDialog.cinitclone();
                return;
            case 38:
                Tutorial.cinitclone();
                return;
            case 39:
                GameSession.cinitclone();
                return;
            // CameraScroller uses initStatics here and clearStatics in clears.
            case 40:
                CameraScroller.initStatics();
                return;
            case 41:
                DialogScreen.cinitclone();
                return;
            case 42:
                Quest.cinitclone();
                return;
            case 43:
                UnitAction.cinitclone();
                return;
            case 44:
                DetailPanel.cinitclone();
                return;
            case 45:
                Notes.cinitclone();
                return;
            case 46:
                Scores.cinitclone();
                return;
            case 47:
                GameCache.cinitclone();
                return;
            case 48:
                MenuEntry.cinitclone();
                return;
            case 49:
                GameDataStore.cinitclone();
                return;
            case 50:
                Maps.cinitclone();
                return;
            // ReconnectHandler uses initText here and clearText in clears.
            case 51:
                ReconnectHandler.initText();
                return;
            case 52:
                PacketHandler.cinitclone();
                return;
            case 53:
                Cmd.cinitclone();
                return;
            case 54:
                GameMenuScreen.cinitclone();
                return;
            case 55:
                Animation.cinitclone();
                return;
            // PlayerUnit uses initStatics here and clearStatics in clears.
            case 56:
                PlayerUnit.initStatics();
                return;
            case 57:
                ExpandableList.cinitclone();
                return;
            // SpeechBubble uses initStrings here and clearStatics in clears.
            case 58:
                SpeechBubble.initStrings();
                return;
            case 59:
                ResetAction.cinitclone();
                return;
            case 60:
                PacketReader2.cinitclone();
                return;
            case 61:
                Skin.cinitclone();
                return;
            case 62:
                Walker.cinitclone();
                return;
            // Scale, the base class of Widget, supplies the factor and lineHeight that MessageBox
            // layout reads.
            case 63:
                Scale.cinitclone();
                return;
            case 64:
                Engine.cinitclone();
                return;
            case 65:
                MenuScreen3.cinitclone();
                return;
            // BaseScreen2 is the superclass of SplashScreen, and each of them has its own id, 66
            // and 111.
            case 66:
                BaseScreen2.cinitclone();
                return;
            case 67:
                GridMenu.cinitclone();
                return;
            case 68:
                Hero.cinitclone();
                return;
            case 69:
                Camera.cinitclone();
                return;
            case 70:
                Tasks.cinitclone();
                return;
            case 71:
                PacketHandler2.cinitclone();
                return;
            // GameScreen3 uses initTables here and plain clears in clears.
            case 72:
                GameScreen3.initTables();
                return;
            // DialogHandler uses initStatics here and clearStatics in clears.
            case 73:
                DialogHandler.initStatics();
                return;
            // ThreadLauncher uses initBuffer here and clearBuffer in clears.
            case 74:
                ThreadLauncher.initBuffer();
                return;
            case 75:
                Context.cinitclone();
                return;
            // SelectHandler uses initText here and clearText in clears.
            case 76:
                SelectHandler.initText();
                return;
            case 77:
                Timers.cinitclone();
                return;
            case 78:
                MenuScreen.cinitclone();
                return;
            case 79:
                ListScreen.cinitclone();
                return;
            case 80:
                Monster2.cinitclone();
                return;
            // GemMatcher's setup is resetFlags, while clears calls plain GemMatcher.clears.
            case 81:
                GemMatcher.resetFlags();
                return;
            case 82:
                PacketWriter3.cinitclone();
                return;
            case 83:
                SlotScreen.cinitclone();
                return;
            // ScrollingTextScreen uses initStatics here and plain clears in clears.
            case 84:
                ScrollingTextScreen.initStatics();
                return;
            case 85:
                ItemListPanel.cinitclone();
                return;
            case 86:
                Assets.cinitclone();
                return;
            case 87:
                Units.cinitclone();
                return;
            case 88:
                GameController.cinitclone();
                return;
            case 89:
                MenuAction.cinitclone();
                return;
            case 90:
                Settings3.cinitclone();
                return;
            case 91:
                Tiles.cinitclone();
                return;
            // Element uses initStatics here and clearStatics in clears.
            case 92:
                Element.initStatics();
                return;
            // DialScreen uses initStrings here and plain clears in clears.
            case 93:
                DialScreen.initStrings();
                return;
            case 94:
                Panels.cinitclone();
                return;
            case 95:
                ShuffleScreen.cinitclone();
                return;
            case 96:
                TextOverlayItem.cinitclone();
                return;
            case 97:
                PacketWriter2.cinitclone();
                return;
            case 98:
                ScrollPanel.cinitclone();
                return;
            case 99:
                Backdrops.cinitclone();
                return;
            // GameScreen2 uses initStatics here and clearStatics in clears.
            case 100:
                GameScreen2.initStatics();
                return;
            case 101:
                Mage.cinitclone();
                return;
            case 102:
                Fonts.cinitclone();
                return;
            // Config receives launchOption and launchMode from SplashScreen.update.
            case 103:
                Config.cinitclone();
                return;
            case 104:
                Factory.cinitclone();
                return;
            case 105:
                AutoPlayThread.cinitclone();
                return;
            case 106:
                BuildingSprite.cinitclone();
                return;
            // ServerLink uses initStatics here and clearStatics in clears.
            case 107:
                ServerLink.initStatics();
                return;
            case 108:
                Effects2.cinitclone();
                return;
            case 109:
                BaseScreen.cinitclone();
                return;
            case 110:
                PacketHandler3.cinitclone();
                return;
            // SplashScreen's static block registers this id with regClass; the call here rebuilds
            // its imageFile name.
            case 111:
                SplashScreen.cinitclone();
                return;
            case 112:
                ListMenu.cinitclone();
                return;
            case 113:
                PacketReader.cinitclone();
                return;
            // GameState2 holds the screen size, font, bars and current screens that MessageBox and
            // SplashScreen read.
            case 114:
                GameState2.cinitclone();
                return;
            case 115:
                Gauges.cinitclone();
                return;
            case 116:
                SmsSender.cinitclone();
                return;
            case 117:
                Tips.cinitclone();
                return;
            case 118:
                Ranks.cinitclone();
                return;
            case 119:
                Towns.cinitclone();
                return;
            // Dialog holds the active flag that MessageBox reads and SplashScreen.enter sets.
            case 120:
                Dialog.cinitclone();
                return;
            case 121:
                PacketHandler5.cinitclone();
                return;
            case 122:
                TimedSpawner.cinitclone();
                return;
            case 123:
                ItemGridScreen.cinitclone();
                return;
            // StringRegistry provides MessageBox's confirm and close labels and the prefix of
            // SplashScreen's image path.
            case 124:
                StringRegistry.cinitclone();
                return;
            case 125:
                BoardCanvas.cinitclone();
                return;
            case 126:
                Item2.cinitclone();
                return;
            case 127:
                PacketWriter.cinitclone();
                return;
            case 128:
                Host.cinitclone();
                return;
            case 129:
                CountdownThread.cinitclone();
                return;
            case 130:
                Cursors.cinitclone();
                return;
            case 131:
                Strings2.cinitclone();
                return;
            case 132:
                Hints.cinitclone();
                return;
            case 133:
                Shapes.cinitclone();
                return;
            case 134:
                Regions.cinitclone();
                return;
            case 135:
                Wizards.cinitclone();
                return;
            case 136:
                ConstantHolder.cinitclone();
                return;
            case 137:
                Checks.cinitclone();
                return;
            case 138:
                NoticeHandler.cinitclone();
                return;
            case 139:
                Input.cinitclone();
                return;
            case 140:
                LoginSender.cinitclone();
                return;
            case 141:
                GlyphScanner.cinitclone();
                return;
            case 142:
                Countdown.cinitclone();
                return;
            // GameMidlet is in game2.main, hence the import; SplashScreen reads its option and
            // mode.
            case 143:
                GameMidlet.cinitclone();
                return;
            case 144:
                Colors.cinitclone();
                return;
            case 145:
                StringPool.cinitclone();
                return;
            // StartupThread uses initStrings here and clearStatics in clears.
            case 146:
                StartupThread.initStrings();
                return;
            case 147:
                ValueListAction.cinitclone();
                return;
            case 148:
                ParseTask.cinitclone();
                return;
            case 149:
                RandomUtil.cinitclone();
                return;
            // Id 150 is the highest, so any larger id matches no case.
            case 150:
                Settings2.cinitclone();
                return;
        }
    }

    /**
     * Teardown counterpart of cinitclones with the same id numbering: id n here clears the class
     * that id n sets up there, so a new class needs a case at the same id in both switches.
     * Out-of-range ids do nothing, and most targets are named clears.
     */
    public final void clears(int id) {
        switch (id) {
            // Teardown for BattleQueue, whose setup at id 0 is initStrings.
            case 0:
                BattleQueue.clears();
                return;
            case 1:
                PacketHandler4.clears();
                return;
            case 2:
                Source.clears();
                return;
            case 3:
                MathUtil.clears();
                return;
            case 4:
                StringTable.clearStatics();
                return;
            // ImageArchive's teardown is plain clears, although its setup is initImageSuffix.
            case 5:
                ImageArchive.clears();
                return;
            case 6:
                FloatingMessage.clearStatics();
                return;
            case 7:
                MenuScreen4.clears();
                return;
            case 8:
                GameState.clears();
                return;
            case 9:
                DelayedSender.clearStatics();
                return;
            case 10:
                Loader.clears();
                return;
            case 11:
                CountdownMarker.clears();
                return;
            case 12:
                Table.clears();
                return;
            case 13:
                Resources.clears();
                return;
            case 14:
                Sprites.clears();
                return;
            case 15:
                Buff.clears();
                return;
            case 16:
                TutorialPanel.clears();
                return;
            case 17:
                BattleActions.clears();
                return;
            case 18:
                StringDecoder.clears();
                return;
            case 19:
                ShotSprite.clears();
                return;
            case 20:
                TextField2.clears();
                return;
            case 21:
                Monster.clearStatics();
                return;
            case 22:
                MapScreen.clears();
                return;
            case 23:
                Menu.clears();
                return;
            case 24:
                Levels.clears();
                return;
            case 25:
                Sounds.clears();
                return;
            case 26:
                StatePacketHandler.clears();
                return;
            case 27:
                Board.clears();
                return;
            case 28:
                Shop.clears();
                return;
            case 29:
                ItemMenu.clears();
                return;
            case 30:
                LineBuffer.clears();
                return;
            case 31:
                StatsReporter.clears();
                return;
            case 32:
                MenuScreen5.clears();
                return;
            case 33:
                BattleScreen.clears();
                return;
            case 34:
                PacketHandler6.clears();
                return;
            case 35:
                Rope.clears();
                return;
            case 36:
                PacketDispatcher.clears();
                return;
            case 37:
                ConfirmDialog.clears();
                return;
            case 38:
                Tutorial.clears();
                return;
            case 39:
                GameSession.clears();
                return;
            case 40:
                CameraScroller.clearStatics();
                return;
            case 41:
                DialogScreen.clears();
                return;
            case 42:
                Quest.clears();
                return;
            case 43:
                UnitAction.clears();
                return;
            case 44:
                DetailPanel.clears();
                return;
            case 45:
                Notes.clears();
                return;
            case 46:
                Scores.clears();
                return;
            case 47:
                GameCache.clears();
                return;
            case 48:
                MenuEntry.clears();
                return;
            case 49:
                GameDataStore.clears();
                return;
            case 50:
                Maps.clears();
                return;
            case 51:
                ReconnectHandler.clearText();
                return;
            case 52:
                PacketHandler.clears();
                return;
            case 53:
                Cmd.clears();
                return;
            case 54:
                GameMenuScreen.clears();
                return;
            case 55:
                Animation.clears();
                return;
            case 56:
                PlayerUnit.clearStatics();
                return;
            case 57:
                ExpandableList.clears();
                return;
            case 58:
                SpeechBubble.clearStatics();
                return;
            case 59:
                ResetAction.clears();
                return;
            case 60:
                PacketReader2.clears();
                return;
            case 61:
                Skin.clears();
                return;
            case 62:
                Walker.clears();
                return;
            case 63:
                Scale.clears();
                return;
            case 64:
                Engine.clears();
                return;
            case 65:
                MenuScreen3.clears();
                return;
            case 66:
                BaseScreen2.clears();
                return;
            case 67:
                GridMenu.clears();
                return;
            case 68:
                Hero.clears();
                return;
            case 69:
                Camera.clears();
                return;
            case 70:
                Tasks.clears();
                return;
            case 71:
                PacketHandler2.clears();
                return;
            case 72:
                GameScreen3.clears();
                return;
            case 73:
                DialogHandler.clearStatics();
                return;
            // ThreadLauncher pairs clearBuffer here with initBuffer on setup.
            case 74:
                ThreadLauncher.clearBuffer();
                return;
            case 75:
                Context.clears();
                return;
            case 76:
                SelectHandler.clearText();
                return;
            case 77:
                Timers.clears();
                return;
            case 78:
                MenuScreen.clears();
                return;
            case 79:
                ListScreen.clears();
                return;
            case 80:
                Monster2.clears();
                return;
            // GemMatcher's teardown is plain clears, paired with resetFlags on setup.
            case 81:
                GemMatcher.clears();
                return;
            case 82:
                PacketWriter3.clears();
                return;
            case 83:
                SlotScreen.clears();
                return;
            case 84:
                ScrollingTextScreen.clears();
                return;
            case 85:
                ItemListPanel.clears();
                return;
            case 86:
                Assets.clears();
                return;
            case 87:
                Units.clears();
                return;
            case 88:
                GameController.clears();
                return;
            case 89:
                MenuAction.clears();
                return;
            case 90:
                Settings3.clears();
                return;
            case 91:
                Tiles.clears();
                return;
            case 92:
                Element.clearStatics();
                return;
            case 93:
                DialScreen.clears();
                return;
            case 94:
                Panels.clears();
                return;
            case 95:
                ShuffleScreen.clears();
                return;
            case 96:
                TextOverlayItem.clears();
                return;
            case 97:
                PacketWriter2.clears();
                return;
            case 98:
                ScrollPanel.clears();
                return;
            case 99:
                Backdrops.clears();
                return;
            case 100:
                GameScreen2.clearStatics();
                return;
            case 101:
                Mage.clears();
                return;
            case 102:
                Fonts.clears();
                return;
            case 103:
                Config.clears();
                return;
            case 104:
                Factory.clears();
                return;
            case 105:
                AutoPlayThread.clears();
                return;
            case 106:
                BuildingSprite.clears();
                return;
            case 107:
                ServerLink.clearStatics();
                return;
            case 108:
                Effects2.clears();
                return;
            case 109:
                BaseScreen.clears();
                return;
            case 110:
                PacketHandler3.clears();
                return;
            // Resets SplashScreen's instance, image, ready flag and image name, so the next
            // getInstance creates a fresh instance.
            case 111:
                SplashScreen.clears();
                return;
            case 112:
                ListMenu.clears();
                return;
            case 113:
                PacketReader.clears();
                return;
            case 114:
                GameState2.clears();
                return;
            case 115:
                Gauges.clears();
                return;
            case 116:
                SmsSender.clears();
                return;
            case 117:
                Tips.clears();
                return;
            case 118:
                Ranks.clears();
                return;
            case 119:
                Towns.clears();
                return;
            case 120:
                Dialog.clears();
                return;
            case 121:
                PacketHandler5.clears();
                return;
            case 122:
                TimedSpawner.clears();
                return;
            case 123:
                ItemGridScreen.clears();
                return;
            case 124:
                StringRegistry.clears();
                return;
            case 125:
                BoardCanvas.clears();
                return;
            case 126:
                Item2.clears();
                return;
            case 127:
                PacketWriter.clears();
                return;
            case 128:
                Host.clears();
                return;
            case 129:
                CountdownThread.clears();
                return;
            case 130:
                Cursors.clears();
                return;
            case 131:
                Strings2.clears();
                return;
            case 132:
                Hints.clears();
                return;
            case 133:
                Shapes.clears();
                return;
            case 134:
                Regions.clears();
                return;
            case 135:
                Wizards.clears();
                return;
            case 136:
                ConstantHolder.clears();
                return;
            case 137:
                Checks.clears();
                return;
            case 138:
                NoticeHandler.clears();
                return;
            case 139:
                Input.clears();
                return;
            case 140:
                LoginSender.clears();
                return;
            case 141:
                GlyphScanner.clears();
                return;
            case 142:
                Countdown.clears();
                return;
            case 143:
                GameMidlet.clears();
                return;
            case 144:
                Colors.clears();
                return;
            case 145:
                StringPool.clears();
                return;
            case 146:
                StartupThread.clearStatics();
                return;
            case 147:
                ValueListAction.clears();
                return;
            case 148:
                ParseTask.clears();
                return;
            case 149:
                RandomUtil.clears();
                return;
            // As in cinitclones, the last id is 150.
            case 150:
                Settings2.clears();
                return;
        }
    }
}
