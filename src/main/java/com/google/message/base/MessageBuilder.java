package com.google.message.base;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

import java.io.IOException;

/**
 * Base class for message builders that keep the unknown fields they have read.
 */
@SuppressWarnings("rawtypes")
public abstract class MessageBuilder extends AbstractMessageLite.Builder {

  /**
   * Starts as EMPTY and stays non-null unless setUnknownFields is passed null.
   */
  private ByteString unknownFields;

  protected MessageBuilder() {
    unknownFields = ByteString.EMPTY;
  }

  /**
   * Here clear only resets the unknown fields, and it returns the same builder.
   */
  public MessageLite.Builder clear() {
    return clearFields();
  }

  /**
   * Drops the unknown fields.
   *
   * @return this builder
   */
  public MessageBuilder clearFields() {
    unknownFields = ByteString.EMPTY;
    return this;
  }

  public MessageLite.Builder cloneBuilder() {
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
  public abstract MessageLite getDefaultInstanceForType();

  public final ByteString getUnknownFields() {
    return unknownFields;
  }

  public abstract MessageBuilder mergeFrom(MessageLite message);

  protected boolean parseUnknownField(final CodedInputStream input,
      final CodedOutputStream unknownFieldsOutput,
      final ExtensionRegistryLite extensionRegistryLite, final int tag) throws IOException {
    // Returns whatever skipField reports for this tag. Subclasses override this to keep or
    // interpret the field.
    return input.skipField(tag, unknownFieldsOutput);
  }

  public final MessageBuilder setUnknownFields(final ByteString unknownFields) {
    this.unknownFields = unknownFields;
    return this;
  }

}
