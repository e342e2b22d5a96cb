// Stand-in for the converter's runtime class lib.RecordStore: opens a MIDP record store, refusing an empty name as MIDP does.
package lib;

import javax.microedition.rms.RecordStoreException;

public final class RecordStore {

    private RecordStore() {
    }

    public static javax.microedition.rms.RecordStore openRecordStore(String name, boolean create)
            throws RecordStoreException {
        if (name.length() == 0) {
            // MIDP: a store name has 1 to 32 characters (MicroEmulator accepts an empty one)
            throw new IllegalArgumentException();
        }
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}
