package com.drametix.tagaccess2.ui.setting.editing;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open or closed state of the SwipeRevealLayout rows of a RecyclerView by row id, so a
 * recycled row shows the state of the item it now holds. With openOnlyOne, opening one row closes
 * the others. Locked ids cannot be swiped.
 */
public class ViewBinderHelper {
    public final Map<String, Integer> stateMap = Collections.synchronizedMap(new HashMap<>());
    public final Map<String, SwipeRevealLayout> layoutMap = Collections.synchronizedMap(new HashMap<>());
    public final Set<String> lockedSwipeSet = Collections.synchronizedSet(new HashSet<>());
    public volatile boolean openOnlyOne = false;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(final SwipeRevealLayout swipeLayout, final String id) {
        // A recycled layout that showed another id forgets it.
        layoutMap.values().remove(swipeLayout);
        layoutMap.put(id, swipeLayout);
        swipeLayout.dragStateChangeListener = state -> {
            stateMap.put(id, state);
            if (openOnlyOne && state == 2) {
                closeOthers(id, swipeLayout);
            }
        };
        Integer state = stateMap.get(id);
        if (state == null || state == 0 || state == 4) {
            swipeLayout.close(false);
        } else {
            swipeLayout.open(false);
        }
        swipeLayout.setLockDrag(lockedSwipeSet.contains(id));
    }

    public void lockSwipe(String... ids) {
        setLockSwipe(true, ids);
    }

    public void unlockSwipe(String... ids) {
        setLockSwipe(false, ids);
    }

    public void openLayout(String id) {
        SwipeRevealLayout layout = layoutMap.get(id);
        stateMap.put(id, 2);
        if (layout != null) {
            layout.open(true);
        }
    }

    public void closeLayout(String id) {
        SwipeRevealLayout layout = layoutMap.get(id);
        stateMap.put(id, 0);
        if (layout != null) {
            layout.close(true);
        }
    }

    private void setLockSwipe(boolean lock, String... ids) {
        for (String id : ids) {
            if (lock) {
                lockedSwipeSet.add(id);
            } else {
                lockedSwipeSet.remove(id);
            }
            SwipeRevealLayout layout = layoutMap.get(id);
            if (layout != null) {
                layout.setLockDrag(lock);
            }
        }
    }

    private void closeOthers(String id, SwipeRevealLayout swipeLayout) {
        synchronized (stateMap) {
            for (Map.Entry<String, Integer> entry : stateMap.entrySet()) {
                if (!entry.getKey().equals(id)) {
                    entry.setValue(0);
                }
            }
        }
        synchronized (layoutMap) {
            for (SwipeRevealLayout layout : layoutMap.values()) {
                if (layout != swipeLayout) {
                    layout.close(true);
                }
            }
        }
    }
}
