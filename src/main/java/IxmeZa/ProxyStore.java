/*
 * Wraps a StoreEngine, passing itself as both constructor arguments, and exposes the engine's
 * store-wide properties and per-key entries through methods that turn its checked QbException into
 * an unchecked RuntimeWrapper. Per-key methods look the key up in the engine's entries and call
 * the matching StoreEntry method, so the key must be one the engine currently holds, as keys()
 * lists. Events the engine reports back through the notify methods go to an optional StoreListener
 * that can be replaced at any time.
 */
package IxmeZa;

import java.io.InputStream;

public class ProxyStore implements StoreCallback {
    /**
     * Created once in the constructor and used by every method; only close checks it for null.
     */
    private StoreEngine store = null;
    private StoreListener listener = null;

    public ProxyStore() {
        this(null);
    }

    /**
     * Applies defaults while the engine's initializing flag is raised, then lowers it: not
     * persistent, empty data, limit 2048, not open, offset 0, not dirty, closed, capacity 0. A
     * QbException during these steps is caught and ignored.
     */
    public ProxyStore(StoreListener l) {
        listener = l;
        try {
            store = new StoreEngine(this, this);
            store.initializing = true;

            store.setPersistent(false);
            store.setData(new byte[0]);
            store.setLimit(2048);
            store.setOpen(false);
            store.setOffset(0);
            store.setDirty(false);
            store.setClosed(true);
            store.setCapacity(0);
        } catch (QbException ex) {
        }
        store.initializing = false;
    }

    /**
     * A null listener is allowed; notifications are then dropped.
     */
    public void setListener(StoreListener l) {
        listener = l;
    }

    public int size() {
        return store.size();
    }

    public void setMaxSize(int size) {
        try {
            store.setMaxSize(size);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    /**
     * Returns a new array of the keys present now; these are the values the per-key methods
     * accept.
     */
    public Object[] keys() {
        return store.getEntries().keySet().toArray();
    }

    public boolean isEnabled(Object key) {
        // The lookup result is cast straight to StoreEntry, so the key must currently be present
        // among keys().
        return ((StoreEntry) store.getEntries().get(key)).isEnabled();
    }

    public void setEnabled(Object key, boolean enable) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setEnabled(enable);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    /**
     * Read-only entry calls need no try block because they declare no QbException; only mutating
     * calls are wrapped.
     */
    public int getIgnoreCount(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getIgnoreCount();
    }

    public boolean isAttached(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).isAttached();
    }

    public void setIgnored(Object key, boolean b) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setIgnored(b);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public String getConnectionId(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getConnectionId();
    }

    public void setData(Object key, byte[] arr) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setData((arr != null) ? arr.clone() : null);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setData(Object key, byte[] arr, int offset, int len) {
        // Only the len bytes starting at offset are passed on, as ByteUtil.slice cuts them out.
        try {
            ((StoreEntry) store.getEntries().get(key)).setData(ByteUtil.slice(arr, offset, len));
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setData(Object key, String s) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setData(s.getBytes());
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public byte[] getData(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getData();
    }

    /**
     * Same rules as the matching setData overloads, applied to the entry's alternate data.
     */
    public void setAltData(Object key, byte[] arr) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setAltData((arr != null) ? arr.clone() : null);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setAltData(Object key, byte[] arr, int offset, int len) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setAltData(ByteUtil.slice(arr, offset, len));
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setAltData(Object key, String s) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setAltData(s.getBytes());
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public String getPeerName(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getPeerName();
    }

    public int getLength(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getLength();
    }

    public void setIndex(Object key, int index) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setIndex(index);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public String getLabel(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getLabel();
    }

    public int getRank(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getRank();
    }

    public boolean isReady(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).isReady();
    }

    public void setFlag(Object key, boolean b) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setFlag(b);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public int getMode(Object key) {
        return ((StoreEntry) store.getEntries().get(key)).getMode();
    }

    public void setMode(Object key, int mode) {
        try {
            ((StoreEntry) store.getEntries().get(key)).setMode(mode);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    /**
     * Hands the stream to the entry; a QbException surfaces as RuntimeWrapper, while unchecked
     * exceptions pass through unchanged.
     */
    public void feedStream(Object key, InputStream stream) {
        try {
            ((StoreEntry) store.getEntries().get(key)).feedStream(stream);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public byte[] getStoreData() {
        return store.getData();
    }

    public void setStoreData(byte[] arr) {
        // Cloned like setData, so the engine does not share the caller's array.
        try {
            store.setData(((arr != null) ? arr.clone() : null));
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setStoreData(byte[] arr, int offset, int len) {
        try {
            store.setData(ByteUtil.slice(arr, offset, len));
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void setStoreData(String s) {
        try {
            store.setData(s.getBytes());
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public int count() {
        return store.count();
    }

    public void setLimit(int lim) {
        try {
            store.setLimit(lim);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public boolean isOpen() {
        return store.isOpen();
    }

    public void setOpen(boolean open) {
        try {
            store.setOpen(open);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public int getOffset() {
        return store.getOffset();
    }

    public void setOffset(int offset) {
        try {
            store.setOffset(offset);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public boolean isDirty() {
        return store.isDirty();
    }

    public void setDirty(boolean dirty) {
        try {
            store.setDirty(dirty);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public boolean isClosed() {
        return store.isClosed();
    }

    public void setClosed(boolean closed) {
        try {
            store.setClosed(closed);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public boolean isReadOnly() {
        return store.isReadOnly();
    }

    public void setReadOnly(boolean readOnly) {
        try {
            store.setReadOnly(readOnly);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public String getName() {
        return store.getName();
    }

    public void setName(String name) {
        try {
            store.setName(name);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public int getCapacity() {
        return store.getCapacity();
    }

    public void setCapacity(int cap) {
        try {
            store.setCapacity(cap);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public String resolve(String key) {
        try {
            return store.resolve(key);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void removeEntry(String key) {
        try {
            // The cast binds the call to a removeEntry taking Object rather than any String
            // overload, unlike remove below, which passes the String key.
            store.removeEntry((Object) key);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void clear() {
        try {
            store.clear();
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void remove(String key) {
        try {
            store.remove(key);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    /**
     * The byte array is passed on as given, without the clone that setData and setStoreData make.
     */
    public void put(String key, byte[] arr) {
        try {
            store.put(key, arr);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void put(String key, String s) {
        try {
            store.put(key, s);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void add(String key, String s) {
        try {
            store.add(key, s);
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void flush() {
        try {
            store.flush();
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    public void close() {
        try {
            // The only method that tolerates a null engine; it then does nothing.
            if (store != null)
                store.close();
        } catch (QbException err) {
            throw new RuntimeWrapper(err);
        }
    }

    /**
     * The notify methods are the engine's callbacks into this wrapper; each passes its arguments
     * unchanged to the listener when one is set.
     */
    public void notifyValue(String key, int index, String s) {
        if (listener != null) listener.onValue(key, index, s);
    }

    /**
     * The flag array itself is forwarded, so the listener sees the same array object the engine
     * passed.
     */
    public void notifyFlags(String key, int index, boolean[] val) {
        if (listener != null) listener.onFlags(key, index, val);
    }

    public void notifyBytes(String key, byte[] arr, boolean fin) {
        if (listener != null) listener.onBytes(key, arr, fin);
    }

    public void notifyAltValue(String key, int index, String s) {
        if (listener != null) listener.onAltValue(key, index, s);
    }

    public void notifyTagged(String key, int index, String s) {
        if (listener != null) listener.onTagged(key, index, s);
    }

    /**
     * The only notification without a key, for events about the store as a whole.
     */
    public void notifyName(String s) {
        if (listener != null) listener.onName(s);
    }
}
