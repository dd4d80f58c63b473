package com.google.message.base;

/** A message that a builder builds and merges from. */
public interface LiteMessage {
}
