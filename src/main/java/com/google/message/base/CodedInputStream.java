package com.google.message.base;

import java.io.IOException;

/** Reads a message's fields; skipping hands on to protobuf's own reader. */
public class CodedInputStream {

  private final com.google.protobuf.CodedInputStream input;

  public CodedInputStream(final com.google.protobuf.CodedInputStream input) {
    this.input = input;
  }

  /**
   * Skips the field of the given tag, copying it to the collector.
   *
   * @return false when the tag ends a group or the message, true otherwise
   */
  public boolean skipField(final int tag, final UnknownFieldCollector collector) throws IOException {
    final boolean more = input.skipField(tag, collector.output);
    collector.output.flush();
    return more;
  }
}
