package com.google.message.base;

/** A builder of lite messages. */
public interface MessageLiteBuilder {

  /** Returns a copy of this builder. */
  MessageLiteBuilder cloneBuilder();

  /** Get an instance of the type with all fields set to their default values. */
  LiteMessage getDefaultInstanceForType();
}
