/*
 * Wraps a Supplier in one of three decorator classes, each holding the delegate and showing it
 * through toString. memoize picks the serializable or plain memoizing wrapper to match the
 * delegate and returns an existing memoizing wrapper unchanged, so wrapping twice does not nest.
 * synchronizedSupplier always builds a new wrapper after a null check.
 */
package app.util.function;

import java.io.Serializable;

public final class Suppliers {

    public static <T> Supplier<T> memoize( Supplier<T> supplier ) {
        // Example: memoize on a Serializable supplier gives a SerializableMemoizingSupplier, and
        // calling memoize on that result returns the same object. A null supplier fails every
        // instanceof test, then fails the null check in the MemoizingSupplier constructor.
        return (supplier instanceof MemoizingSupplier) || (supplier instanceof SerializableMemoizingSupplier)
                ? supplier
                : (supplier instanceof Serializable
                ? new SerializableMemoizingSupplier<>( supplier )
                : new MemoizingSupplier<>( supplier ));
    }

    public static <T> Supplier<T> synchronizedSupplier( Supplier<T> delegate ) {
        // The null check is done here because the SynchronizedSupplier constructor does not check.
        return new SynchronizedSupplier<>( Preconditions.checkNotNull( delegate ) );
    }

    private static class SynchronizedSupplier<T> implements Supplier<T>, Serializable {
        final Supplier<T> delegate;

        SynchronizedSupplier( Supplier<T> delegate ) {
            this.delegate = delegate;
        }

        @Override
        public String toString() {
            return "Suppliers.synchronizedSupplier(" + this.delegate + ")";
        }

    }

    static class MemoizingSupplier<T> implements Supplier<T> {
        /**
         * Assigned only in the constructor, which rejects null.
         */
        volatile Supplier<T> delegate;

        MemoizingSupplier( Supplier<T> supplierObject ) {
            this.delegate = Preconditions.checkNotNull( supplierObject );
        }

        @Override
        public String toString() {
            return "Suppliers.memoize(" + this.delegate + ")";
        }
    }


    /**
     * memoize chooses this only when the delegate is Serializable, so serializing the wrapper also
     * writes the delegate.
     */
    static class SerializableMemoizingSupplier<T> implements Supplier<T>, Serializable {
        final Supplier<T> delegate;

        SerializableMemoizingSupplier( Supplier<T> delegate ) {
            this.delegate = Preconditions.checkNotNull( delegate );
        }

        @Override
        public String toString() {
            return "Suppliers.memoize(" + this.delegate + ")";
        }
    }
}
