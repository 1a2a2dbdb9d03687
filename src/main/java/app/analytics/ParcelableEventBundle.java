/*
 * Parcelable wrapper around a Bundle of event parameters. It gives typed access to the currency
 * and value entries, iteration over the keys and a parcel form. Both the parcel form and
 * getBundleCopy use a new copy of the bundle, so receivers do not share the wrapper's instance.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class ParcelableEventBundle extends ParcelableBase implements Iterable<String> {

    public static final Parcelable.Creator<ParcelableEventBundle> CREATOR = new EventBundleCreator();
    public final Bundle bundle;

    public ParcelableEventBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public final String getCurrency() {
        return this.bundle.getString("currency");
    }

    public final Double getNumericValue() {
        // Bundle.getDouble returns 0.0 for a missing key, so this returns 0.0 rather than null
        // when no value is set.
        return this.bundle.getDouble("value");
    }

    public final Bundle getBundleCopy() {
        return new Bundle(this.bundle);
    }

    @Override
    public final Iterator<String> iterator() {
        BundleKeyIterator keyIterator = new BundleKeyIterator();
        // The iterator walks the live key set of the wrapped bundle, not a snapshot.
        keyIterator.keys = this.bundle.keySet().iterator();
        return keyIterator;
    }

    @Override
    public final String toString() {
        return bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startPos = ParcelWriter.beginHeader(parcel, 20293);
        // The bundle is written as field 2 inside the header that finishHeader closes; writing a
        // copy leaves the wrapped bundle untouched.
        ParcelWriter.writeBundle(parcel, 2, getBundleCopy());
        ParcelWriter.finishHeader(parcel, startPos);
    }
}
