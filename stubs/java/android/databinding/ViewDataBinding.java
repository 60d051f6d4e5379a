// Stand-in for ViewDataBinding (Android data binding runtime): base of the generated-style binding classes.
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of every binding class. It keeps the root view, maps the views of an inflated layout to
 * the binding's slots and schedules executeBindings() on the main thread after requestRebind().
 */
public abstract class ViewDataBinding {

    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static Handler mainHandler;

    private final DataBindingComponent bindingComponent;
    private final View root;
    private boolean pendingRebind;
    private boolean executingPendingBindings;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // Runs the bindings at once; the library's rebind first checks that the root is
            // attached to a window and, if it is not, waits until it attaches.
            executePendingBindings();
        }
    };

    /**
     * localFieldCount is the number of observable fields the binding listens to; the bindings of
     * this app observe nothing, so it is not kept.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = bindingComponent;
        this.root = root;
    }

    /**
     * Applies pending changes to the views. Called on the main thread.
     */
    protected abstract void executeBindings();

    /**
     * True while there are changes that executeBindings() has not applied yet.
     */
    public abstract boolean hasPendingBindings();

    /**
     * Marks everything as changed. Bindings with dirty flags override this and set them first.
     */
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Schedules one executePendingBindings() on the main thread; further requests before it runs
     * are folded into it.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        synchronized (ViewDataBinding.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        // Posts to a Handler on the main looper; the library instead posts a Choreographer frame
        // callback where the platform has one, so its rebind runs with the next frame.
        mainHandler.post(rebindRunnable);
    }

    /**
     * Runs executeBindings() now if anything is pending. A call made while bindings are being
     * executed is deferred to a rebind instead of recursing.
     */
    public void executePendingBindings() {
        if (executingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            executingPendingBindings = false;
        }
    }

    public View getRoot() {
        return root;
    }

    protected DataBindingComponent getBindingComponent() {
        return bindingComponent;
    }

    /**
     * Stores this binding on the root view (its layout tag has been cleared by then), so
     * DataBindingUtil.getBinding(root) finds it again.
     */
    protected void setRootTag(View view) {
        // Stores the binding as the view's plain tag, replacing any other tag; the library keeps
        // it under the keyed tag R.id.dataBinding, leaving the plain tag free.
        view.setTag(this);
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null && view.getTag() instanceof ViewDataBinding) {
            return (ViewDataBinding) view.getTag();
        }
        return null;
    }

    /**
     * Walks the views under root and returns numBindings slots: slot 0 is the root when it is
     * tagged "layout/<name>_0"; a view tagged "binding_N" fills slot N; a view whose id is in
     * viewsWithIds fills the slot given there; an include slot holds the binding of the included
     * layout, found as a child of the include's parent slot carrying that layout's root tag.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                slot = parseIndex(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                slot = parseIndex(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int includeRow = includes != null && slot >= 0 && slot < includes.layouts.length
                && includes.layouts[slot] != null ? slot : -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String layoutName = layoutNameOf(child);
            if (layoutName != null) {
                // The root of another binding layout: its views belong to that layout's binding.
                int k = includeRow >= 0 ? indexOf(includes.layouts[includeRow], layoutName) : -1;
                if (k >= 0) {
                    int index = includes.indexes[includeRow][k];
                    if (bindings[index] == null) {
                        bindings[index] = DataBindingUtil.bind(bindingComponent, child,
                                includes.layoutIds[includeRow][k]);
                    }
                }
                // Every child tagged as a binding layout's root is skipped, matched include or
                // not; the library walks into such a child when it is not a listed include of this
                // slot.
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /**
     * The layout name of a view tagged "layout/<name>_0" (the root of a binding layout), else null.
     */
    private static String layoutNameOf(View view) {
        if (!(view.getTag() instanceof String)) {
            return null;
        }
        String tag = (String) view.getTag();
        int slash = tag.indexOf('/');
        if (!tag.startsWith(LAYOUT_TAG_PREFIX) || slash < 0 || !tag.endsWith("_0")) {
            return null;
        }
        return tag.substring(slash + 1, tag.length() - 2);
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }

    private static int parseIndex(String text, int start) {
        if (start <= 0 || start >= text.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /**
     * The included layouts of a binding, keyed by the slot of the view that contains them: for
     * that slot, layouts[slot] are the included layout names, indexes[slot] the slots their
     * bindings go to and layoutIds[slot] their layout resources.
     */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
