package com.google.message.base;

/** Maps {@link FieldKind} constants to the case numbers used when switching on them. */
class FieldTypeSwitchMap {
  static final int[] FIELD_KIND_CASES = new int[FieldKind.values().length];

  static {
    // Each entry sits in its own try, so a constant missing at run time leaves its slot 0 and the
    // other cases still get set.
    try {
      FIELD_KIND_CASES[FieldKind.MESSAGE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      FIELD_KIND_CASES[FieldKind.ENUM.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
  }
}
