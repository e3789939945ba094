/*
 * Keeps one reusable loader per placement name and index so a downloaded ad can move between
 * display slots. AdManager calls obtain to get or create a MultiAdLoader and restart it when
 * needed, and calls remove and evictExpired to drop entries. Entries are released whenever they
 * leave the map. init must run first, because until then getInstance returns null.
 */
package ads2;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * 广告缓存管理器,可以复用广告对象
 * 广告下载之后会在多个广告展示位之间传递,
 * 此时不传递监听对象, 只传递广告对应的对象.
 * 必须保证只有一个地方有监听, 其余地方的监听置为null.
 * </pre>
 *
 */
public class AdCache {

    private final Context context;

    private final HashMap<Long, AdLoader> entries = new HashMap<Long, AdLoader>();

    /**
     * Packs the name's hashCode into the high 32 bits and the index into the low bits; for a
     * hashCode of 5 and index 2 the key is 5 << 32 | 2 = 21474836482.
     */
    private long keyOf(String n, int i) {
        return ((long) n.hashCode() << 32) | i;
    }

    private AdCache(Context context) {
        this.context = context;
    }

    private static AdCache instance;

    public static AdCache getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new AdCache(context);
    }

    /**
     * Drops only loaders that are both expired and without a listener, so a loader still attached
     * to a view survives; AdManager.releaseAd clears that listener first.
     */
    public void evictExpired() {
        Iterator<Map.Entry<Long,AdLoader>> it = entries.entrySet().iterator();
        long now = System.currentTimeMillis();
        while (it.hasNext()) {
            Map.Entry<Long,AdLoader> entry = it.next();
            AdLoader item = entry.getValue();
            if (item.isExpired(now) && null == item.getListener()) {
                item.release();
                it.remove();
            }
        }
    }

    public AdLoader get(String key, int index) {
        long k = keyOf(key, index);
        return entries.get(k);
    }

    /**
     * On a miss the request goes to the MultiAdLoader constructor. In both cases show() then
     * restarts the loader, keeping its current listener, if the loader is ready, failed or
     * expired.
     */
    public AdLoader obtain(String key, int index, AdRequest spec) {
        AdLoader item;
        long k = keyOf(key, index);
        if (!entries.containsKey(k)) {
            item = new MultiAdLoader(context, key, spec);
            entries.put(k, item);
        } else {
            item = entries.get(k);
        }
        if (null != spec) {
            item.setPriority(spec.getMaxRetries());
            item.setForceRefresh(spec.isReverseOrder());
            item.setActivity(spec.getActivity());
        }
        item.show();
        return item;
    }

    public void clear() {
        Iterator<Map.Entry<Long,AdLoader>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().release();
            iterator.remove();
        }
    }

    /**
     * Only a loader in the loaded-but-not-finished state that failLoad leaves behind is dropped; a
     * successful or in-flight loader stays cached for reuse.
     */
    public  void remove(String key, int index) {
        long k = keyOf(key, index);
        AdLoader item = entries.get(k);
        if (null != item
                && item.isAvailable()) {
            entries.remove(k);
            item.release();
        }
    }

}
