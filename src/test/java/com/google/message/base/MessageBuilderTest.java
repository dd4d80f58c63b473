/*
 * Tests MessageBuilder through a minimal subclass whose only real work is parse, which reads field
 * 1 and hands every other tag to the inherited parseUnknownField. The first test checks that
 * unknown fields are skipped, so parsing reaches field 1, and that clear resets the unknown fields
 * to ByteString.EMPTY and returns the builder. The second checks that cloneBuilder throws
 * UnsupportedOperationException when the subclass does not override it.
 */
package com.google.message.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class MessageBuilderTest {

  /** A builder that knows field 1 (an int32) only. */
  static class OneFieldBuilder extends MessageBuilder {
    /**
     * -1 means field 1 has not been read yet.
     */
    int one = -1;

    @Override
    public MessageLite getDefaultInstanceForType() {
      return null;
    }

    @Override
    public MessageBuilder mergeFrom(MessageLite message) {
      return this;
    }

    @Override
    public MessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry) {
      return this;
    }

    @Override
    protected MessageBuilder internalMergeFrom(AbstractMessageLite message) {
      return this;
    }

    @Override
    public MessageLite build() {
      return null;
    }

    @Override
    public MessageLite buildPartial() {
      return null;
    }

    @Override
    public boolean isInitialized() {
      return true;
    }

    void parse(byte[] bytes) throws IOException {
      CodedInputStream input = CodedInputStream.newInstance(bytes);
      CodedOutputStream unknown = CodedOutputStream.newInstance(new ByteArrayOutputStream());
      // readTag returns 0 at the end of the input, which ends the loop.
      for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
        // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), an int32 varint.
        if (tag == 8) {
          one = input.readInt32();
        } else if (!parseUnknownField(input, unknown, ExtensionRegistryLite.getEmptyRegistry(), tag)) {
          break;
        }
      }
    }
  }

  @Test
  public void skipsAnUnknownFieldAndClearDropsTheUnknownFields() throws IOException {
    OneFieldBuilder builder = new OneFieldBuilder();
    // Field 5 (three bytes, length-delimited), field 7 (a varint), then field 1 = 42.
    builder.parse(new byte[] {0x2A, 3, 'x', 'y', 'z', 0x38, (byte) 0x96, 0x01, 0x08, 42});
    assertEquals(42, builder.one);

    // Stores a non-empty value first, so that the effect of clear can be seen.
    builder.setUnknownFields(ByteString.copyFrom(new byte[] {0x2A, 3, 'x', 'y', 'z'}));
    assertNotSame(ByteString.EMPTY, builder.getUnknownFields());
    assertSame(builder, builder.clear());
    assertSame(ByteString.EMPTY, builder.getUnknownFields());
  }

  @Test(expected = UnsupportedOperationException.class)
  public void cloneThrowsUnlessOverridden() {
    new OneFieldBuilder().cloneBuilder();
  }
}
