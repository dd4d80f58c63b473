package com.google.message.base;

import java.io.IOException;

/**
 * Base class for message builders that keep the unknown fields they have read.
 */
public abstract class MessageBuilder extends AbstractMessageBuilder {

  /**
   * Starts as EMPTY and stays non-null unless setUnknownFields is passed null.
   */
  private UnknownFieldData unknownFields;

  protected MessageBuilder() {
    unknownFields = UnknownFieldData.EMPTY;
  }

  /**
   * Here clear only resets the unknown fields, and it returns the same builder.
   */
  public MessageLiteBuilder clear() {
    return clearFields();
  }

  /**
   * Drops the unknown fields.
   *
   * @return this builder
   */
  public MessageBuilder clearFields() {
    unknownFields = UnknownFieldData.EMPTY;
    return this;
  }

  @Override
  public MessageLiteBuilder cloneBuilder() {
    // This throws UnsupportedOperationException unless the subclass overrides clone.
    return clone();
  }

  /**
   * Subclasses must override this.
   *
   * @return a copy of this builder
   */
  @Override
  public MessageBuilder clone() {
    throw new UnsupportedOperationException("This is supposed to be overridden by subclasses.");
  }

  /** Get an instance of the type with all fields set to their default values. */
  @Override
  public abstract LiteMessage getDefaultInstanceForType();

  public final UnknownFieldData getUnknownFields() {
    return unknownFields;
  }

  public abstract MessageBuilder mergeFrom(LiteMessage ml);

  protected boolean parseUnknownField(final CodedInputStream input,
      final UnknownFieldCollector collector, final ExtensionRegistryLite extensionRegistryLite,
      final int tag) throws IOException {
    // Returns whatever skipField reports for this tag. Subclasses override this to keep or
    // interpret the field.
    return input.skipField(tag, collector);
  }

  public final MessageBuilder setUnknownFields(final UnknownFieldData unknownsfields) {
    this.unknownFields = unknownsfields;
    return this;
  }

}
