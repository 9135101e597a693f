/*
 * Rebuilds a SliderState from a Parcel by reading, in a fixed order, two floats, a list of Float
 * values, one more float and a boolean array.
 */
package com.google.android.material.slider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SliderStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        BaseSlider.SliderState sliderState = new BaseSlider.SliderState(parcel);
        // These reads must follow the order in which the state was written, or values land in the
        // wrong fields.
        sliderState.y = parcel.readFloat();
        sliderState.z = parcel.readFloat();
        ArrayList arrayList = new ArrayList();
        sliderState.A = arrayList;
        parcel.readList(arrayList, Float.class.getClassLoader());
        sliderState.B = parcel.readFloat();
        // Only the first element of the boolean array is kept; an empty array throws
        // ArrayIndexOutOfBoundsException.
        sliderState.C = parcel.createBooleanArray()[0];
        return sliderState;
    }

    @Override
    public final Object[] newArray(int i) {
        return new BaseSlider.SliderState[i];
    }
}
