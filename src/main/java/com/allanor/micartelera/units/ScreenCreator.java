/*
 * Rebuilds Screen objects and Screen arrays for Android's parcel mechanism, with the Object-typed
 * interface methods delegating to the Screen-typed helpers.
 */
package com.allanor.micartelera.units;

import android.os.Parcel;
import android.os.Parcelable;

class ScreenCreator implements Parcelable.Creator {
 public Screen createScreen(Parcel in) {
  return new Screen(in);
 }
 
 public Screen[] newScreenArray(int size) {
  return new Screen[size];
 }

@Override
public Object createFromParcel(Parcel source) {
	return createScreen(source);
}

@Override
public Object[] newArray(int size) {
	return newScreenArray(size);
}
};
