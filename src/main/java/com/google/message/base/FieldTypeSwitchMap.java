package com.google.message.base;

import com.google.protobuf.WireFormat;

/** Maps {@link WireFormat.JavaType} constants to the case numbers used when switching on them. */
class FieldTypeSwitchMap {
  static final int[] FIELD_KIND_CASES = new int[WireFormat.JavaType.values().length];

  static {
    // Each entry sits in its own try, so a constant missing at run time leaves its slot 0 and the
    // other cases still get set.
    try {
      FIELD_KIND_CASES[WireFormat.JavaType.MESSAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      FIELD_KIND_CASES[WireFormat.JavaType.ENUM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
