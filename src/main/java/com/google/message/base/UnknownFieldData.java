package com.google.message.base;

/** The fields of a message that its builder did not know, as their wire bytes. */
public final class UnknownFieldData {

  public static final UnknownFieldData EMPTY = new UnknownFieldData(new byte[0]);

  private final byte[] bytes;

  public UnknownFieldData(final byte[] bytes) {
    this.bytes = bytes;
  }
}
