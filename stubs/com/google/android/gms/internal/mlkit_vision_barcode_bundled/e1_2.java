package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for ML Kit's bundled (shaded) protobuf-lite GeneratedMessageLite, which the served
 * artifact keeps only under internal names. A message answers D(method, ...) for the method numbers
 * 1 (memoized is-initialized) to 6 (default instance); 4 makes a new mutable instance.
 */
public abstract class e1_2 {
    static final int NEW_MUTABLE_INSTANCE = 4;

    private static final Map<Class<?>, e1_2> defaultInstances = new ConcurrentHashMap<>();

    protected abstract Object D(int method, Object arg0, Object arg1);

    /** The empty frozen int list. */
    protected static k1_2 q() {
        return IntListImpl.EMPTY;
    }

    /** The empty frozen list. */
    @SuppressWarnings("unchecked")
    protected static <E> m1_2<E> r() {
        return (m1_2<E>) ListImpl.EMPTY;
    }

    /** A modifiable copy of the list. */
    protected static <E> m1_2<E> s(m1_2<E> list) {
        return new ListImpl<>(list, true);
    }

    /** The message layout of a message type: its default instance, info string and field objects. */
    protected static Object u(e1_2 defaultInstance, String info, Object[] objects) {
        return new MessageInfo(defaultInstance, info, objects);
    }

    /** Registers the default instance of a message type. */
    protected static <T extends e1_2> void x(Class<T> type, T defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    static final class MessageInfo {
        final e1_2 defaultInstance;
        final String info;
        final Object[] objects;

        MessageInfo(e1_2 defaultInstance, String info, Object[] objects) {
            this.defaultInstance = defaultInstance;
            this.info = info;
            this.objects = objects;
        }
    }

    static class ListImpl<E> extends ArrayList<E> implements m1_2<E> {
        static final ListImpl<Object> EMPTY = new ListImpl<>(new ArrayList<>(), false);

        private final boolean modifiable;

        ListImpl(Collection<E> items, boolean modifiable) {
            super(items);
            this.modifiable = modifiable;
        }

        @Override
        public boolean e() {
            return modifiable;
        }

        /**
         * Only set, add and remove(int) check here, so a frozen list still takes addAll, clear,
         * remove(Object), removeAll and retainAll. Protobuf-lite's lists throw
         * UnsupportedOperationException for all of these once frozen.
         */
        private void check() {
            if (!modifiable) {
                throw new UnsupportedOperationException();
            }
        }

        @Override
        public E set(int index, E element) {
            check();
            return super.set(index, element);
        }

        @Override
        public boolean add(E element) {
            check();
            return super.add(element);
        }

        @Override
        public void add(int index, E element) {
            check();
            super.add(index, element);
        }

        @Override
        public E remove(int index) {
            check();
            return super.remove(index);
        }
    }

    static final class IntListImpl extends ListImpl<Integer> implements k1_2 {
        static final IntListImpl EMPTY = new IntListImpl();

        private IntListImpl() {
            super(new ArrayList<>(), false);
        }
    }
}
